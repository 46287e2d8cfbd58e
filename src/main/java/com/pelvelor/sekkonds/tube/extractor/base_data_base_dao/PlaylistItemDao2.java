package com.pelvelor.sekkonds.tube.extractor.base_data_base_dao;

import androidx.room.m0_2;
import androidx.room.s1_2;

import java.util.List;

import entity.Playlist2;
import kotlin.Metadata;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import o7.d_2;
import o7.e_2;

@Metadata(bv = {1, 0, 3}, d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010 \n\u0002\b\u0005\b'\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u000e\u0010\u000fJ\u001b\u0010\u0006\u001a\u00020\u00052\u0006\u0010\u0004\u001a\u00020\u0003H\u00a7@\u00f8\u0001\0\u00a2\u0006\u0004\b\u0006\u0010\u0007J#\u0010\t\u001a\u00020\u00052\u0006\u0010\u0004\u001a\u00020\u00032\u0006\u0010\b\u001a\u00020\u0003H\u00a7@\u00f8\u0001\0\u00a2\u0006\u0004\b\t\u0010\nJ#\u0010\f\u001a\n\u0012\u0004\u0012\u00020\u0002\u0018\u00010\u000b2\u0006\u0010\u0004\u001a\u00020\u0003H\u00a7@\u00f8\u0001\0\u00a2\u0006\u0004\b\f\u0010\u0007J%\u0010\r\u001a\u0004\u0018\u00010\u00022\u0006\u0010\u0004\u001a\u00020\u00032\u0006\u0010\b\u001a\u00020\u0003H\u00a7@\u00f8\u0001\0\u00a2\u0006\u0004\b\r\u0010\n\u0082\u0002\u0004\n\u0002\b\u0019\u00a8\u0006\u0010", d2 = {"Lcom/pelvelor/sekkonds/tube/extractor/base_data_base_dao/t;",
		"Lcom/pelvelor/sekkonds/tube/extractor/base_data_base_dao/a;", "Lf6/l;", "", "inPlaylistId", "Lkotlin/k2;",
		"e", "(Ljava/lang/String;Lkotlin/coroutines/d;)Ljava/lang/Object;", "inPath", "f", "(Ljava/lang/String;Ljava/lang/String;Lkotlin/coroutines/d;)Ljava/lang/Object;", "", "g", "h", "<init>", "()V",
		"app_debug"}, k = 1, mv = {1, 5, 1})
@m0_2
public abstract class PlaylistItemDao2 implements BaseDao<Playlist2> {
	@s1_2("delete from playlist_item_data_table where playlistId = :inPlaylistId")
	@e_2
	public abstract Object e(@d_2 String inPlaylistId, @d_2 Continuation<? super Unit> continuation);

	@s1_2("delete from playlist_item_data_table where playlistId = :inPlaylistId and path = :inPath")
	@e_2
	public abstract Object f(@d_2 String inPlaylistId, @d_2 String inPath,
			@d_2 Continuation<? super Unit> continuation);

	@s1_2("select * from playlist_item_data_table where playlistId = :inPlaylistId")
	@e_2
	public abstract Object g(@d_2 String inPlaylistId, @d_2 Continuation<? super List<Playlist2>> continuation);

	@s1_2("select * from playlist_item_data_table where playlistId = :inPlaylistId and path = :inPath")
	@e_2
	public abstract Object h(@d_2 String inPlaylistId, @d_2 String inPath,
			@d_2 Continuation<? super Playlist2> continuation);
}
