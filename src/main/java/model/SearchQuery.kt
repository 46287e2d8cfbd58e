package model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "search_query_data_table")
data class SearchQuery(@PrimaryKey val searchQuery: String)
