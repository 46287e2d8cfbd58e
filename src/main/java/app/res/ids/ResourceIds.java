/*
 * Holds fixed integer identifiers, grouped by kind into nested holder classes. StyleableIds adds
 * int arrays that gather some of these identifiers, plus index constants that give positions in
 * those arrays. No class here can be instantiated, so callers read the static fields directly.
 * Several array entries repeat values declared in AttrIds, so an edit to one must be matched in
 * the other. The int fields are compile-time constants, so javac copies their values into every
 * class that reads them, and a changed value takes effect there only after those classes are
 * recompiled.
 */
package app.res.ids;

public final class ResourceIds {
    /**
     * The private constructor blocks instantiation, which leaves the class as a plain namespace
     * for the nested holders.
     */
    private ResourceIds() {}

    /**
     * Values rise with the field number but skip 0x7f0401a4, which appears only in
     * StyleableIds.styleableAttrsTwo. attr3 through attr8 reappear in that array in the same
     * order, at positions 0 to 5.
     */
    public static final class AttrIds {
        /**
         * The same value sits at position 3 of StyleableIds.styleableAttrs.
         */
        public static final int attr1 = 0x7f040031;
        /**
         * The same value sits at position 5 of StyleableIds.styleableAttrsThree, and attr9 through
         * attr12 follow it there at positions 6 to 9.
         */
        public static final int attr2 = 0x7f04019c;
        public static final int attr3 = 0x7f04019e;
        public static final int attr4 = 0x7f04019f;
        public static final int attr5 = 0x7f0401a0;
        public static final int attr6 = 0x7f0401a1;
        public static final int attr7 = 0x7f0401a2;
        public static final int attr8 = 0x7f0401a3;
        public static final int attr9 = 0x7f0401a5;
        public static final int attr10 = 0x7f0401a6;
        public static final int attr11 = 0x7f0401a7;
        public static final int attr12 = 0x7f040401;

        private AttrIds() {}
    }

    public static final class ColorIds {
        public static final int color1 = 0x7f0600e9;
        public static final int color2 = 0x7f0600ea;
        public static final int color3 = 0x7f0600fa;
        public static final int color4 = 0x7f0600fc;

        private ColorIds() {}
    }

    /**
     * Two consecutive runs: dimen1 to dimen7 cover 0x7f070066 to 0x7f07006c, and dimen8 to dimen22
     * cover the 15 values 0x7f0701bb to 0x7f0701c9.
     */
    public static final class DimenIds {
        public static final int dimen1 = 0x7f070066;
        public static final int dimen2 = 0x7f070067;
        public static final int dimen3 = 0x7f070068;
        public static final int dimen4 = 0x7f070069;
        public static final int dimen5 = 0x7f07006a;
        public static final int dimen6 = 0x7f07006b;
        public static final int dimen7 = 0x7f07006c;
        public static final int dimen8 = 0x7f0701bb;
        public static final int dimen9 = 0x7f0701bc;
        public static final int dimen10 = 0x7f0701bd;
        public static final int dimen11 = 0x7f0701be;
        public static final int dimen12 = 0x7f0701bf;
        public static final int dimen13 = 0x7f0701c0;
        public static final int dimen14 = 0x7f0701c1;
        public static final int dimen15 = 0x7f0701c2;
        public static final int dimen16 = 0x7f0701c3;
        public static final int dimen17 = 0x7f0701c4;
        public static final int dimen18 = 0x7f0701c5;
        public static final int dimen19 = 0x7f0701c6;
        public static final int dimen20 = 0x7f0701c7;
        public static final int dimen21 = 0x7f0701c8;
        public static final int dimen22 = 0x7f0701c9;

        private DimenIds() {}
    }

    /**
     * Twelve consecutive values, from 0x7f08013e to 0x7f080149, numbered in the same order.
     */
    public static final class DrawableIds {
        public static final int drawable1 = 0x7f08013e;
        public static final int drawable2 = 0x7f08013f;
        public static final int drawable3 = 0x7f080140;
        public static final int drawable4 = 0x7f080141;
        public static final int drawable5 = 0x7f080142;
        public static final int drawable6 = 0x7f080143;
        public static final int drawable7 = 0x7f080144;
        public static final int drawable8 = 0x7f080145;
        public static final int drawable9 = 0x7f080146;
        public static final int drawable10 = 0x7f080147;
        public static final int drawable11 = 0x7f080148;
        public static final int drawable12 = 0x7f080149;

        private DrawableIds() {}
    }

    /**
     * Names follow ascending value order, but the values have gaps, so a value cannot be computed
     * from the field number.
     */
    public static final class ViewIds {
        public static final int view1 = 0x7f0a003b;
        public static final int view2 = 0x7f0a003d;
        public static final int view3 = 0x7f0a003e;
        public static final int view4 = 0x7f0a0045;
        public static final int view5 = 0x7f0a0046;
        public static final int view6 = 0x7f0a005c;
        public static final int view7 = 0x7f0a006f;
        public static final int view8 = 0x7f0a00a5;
        public static final int view9 = 0x7f0a0141;
        public static final int view10 = 0x7f0a0161;
        public static final int view11 = 0x7f0a0162;
        public static final int view12 = 0x7f0a016d;
        public static final int view13 = 0x7f0a0174;
        public static final int view14 = 0x7f0a0184;
        public static final int view15 = 0x7f0a0185;
        public static final int view16 = 0x7f0a01f4;
        public static final int view17 = 0x7f0a01f7;
        public static final int view18 = 0x7f0a01f8;
        public static final int view19 = 0x7f0a01f9;
        public static final int view20 = 0x7f0a022c;
        public static final int view21 = 0x7f0a022d;
        public static final int view22 = 0x7f0a0295;
        public static final int view23 = 0x7f0a0296;
        public static final int view24 = 0x7f0a0297;
        public static final int view25 = 0x7f0a029d;
        public static final int view26 = 0x7f0a029e;
        public static final int view27 = 0x7f0a02b1;
        public static final int view28 = 0x7f0a02b2;

        private ViewIds() {}
    }

    public static final class LayoutIds {
        public static final int layout1 = 0x7f0b001e;

        private LayoutIds() {}
    }

    public static final class MipmapIds {
        public static final int mipmap1 = 0x7f0d0098;
        public static final int mipmap2 = 0x7f0d0099;
        public static final int mipmap3 = 0x7f0d00a0;
        public static final int mipmap4 = 0x7f0d00a1;
        public static final int mipmap5 = 0x7f0d00a5;
        public static final int mipmap6 = 0x7f0d00a6;

        private MipmapIds() {}
    }

    public static final class StringIds {
        public static final int string1 = 0x7f110135;

        private StringIds() {}
    }

    public static final class StyleIds {
        public static final int style1 = 0x7f120185;
        public static final int style2 = 0x7f120186;
        public static final int style3 = 0x7f120188;
        public static final int style4 = 0x7f12018b;
        public static final int style5 = 0x7f12018d;
        public static final int style6 = 0x7f120278;
        public static final int style7 = 0x7f120279;

        private StyleIds() {}
    }

    /** Списки целых чисел (например, неоднородные массивы атрибутов). */
    public static final class StyleableIds {
        /**
         * Each index constant is a zero-based position in the array whose name it extends.
         * FourIndex0 to FourIndex11 cover the 12 entries of styleableAttrsFour, and FiveIndex0 to
         * FiveIndex1 cover the 2 entries of styleableAttrsFive. Inserting or reordering an array
         * entry shifts positions, and readers that use these constants would then silently get a
         * different value.
         */
        public static final int styleableAttrsFourIndex0 = 0;
        public static final int styleableAttrsFourIndex1 = 1;
        public static final int styleableAttrsFourIndex2 = 2;
        public static final int styleableAttrsFourIndex3 = 3;
        public static final int styleableAttrsFourIndex4 = 4;
        public static final int styleableAttrsFourIndex5 = 5;
        public static final int styleableAttrsFourIndex6 = 6;
        public static final int styleableAttrsFourIndex7 = 7;
        public static final int styleableAttrsFourIndex8 = 8;
        public static final int styleableAttrsFourIndex9 = 9;
        public static final int styleableAttrsFourIndex10 = 10;
        public static final int styleableAttrsFourIndex11 = 11;
        public static final int styleableAttrsFiveIndex0 = 0;
        public static final int styleableAttrsFiveIndex1 = 1;
        /**
         * This group is numbered from 1 but holds zero-based positions. styleableAttrsIndex1 is 0
         * and styleableAttrsIndex5 is 4, which spans the five entries of styleableAttrs. For
         * example, styleableAttrsIndex4 = 3 selects 0x7f040031, the same value as AttrIds.attr1.
         */
        public static final int styleableAttrsIndex1 = 0;
        public static final int styleableAttrsIndex2 = 1;
        public static final int styleableAttrsIndex3 = 2;
        public static final int styleableAttrsIndex4 = 3;
        public static final int styleableAttrsIndex5 = 4;
        /**
         * TwoIndex0 to TwoIndex6 match the seven entries of styleableAttrsTwo. TwoIndex6 = 6
         * selects 0x7f0401a4, the one entry with no named constant in AttrIds.
         */
        public static final int styleableAttrsTwoIndex0 = 0;
        public static final int styleableAttrsTwoIndex1 = 1;
        public static final int styleableAttrsTwoIndex2 = 2;
        public static final int styleableAttrsTwoIndex3 = 3;
        public static final int styleableAttrsTwoIndex4 = 4;
        public static final int styleableAttrsTwoIndex5 = 5;
        public static final int styleableAttrsTwoIndex6 = 6;
        /**
         * ThreeIndex0 to ThreeIndex9 match the ten entries of styleableAttrsThree. For example,
         * ThreeIndex5 = 5 selects 0x7f04019c, which equals AttrIds.attr2.
         */
        public static final int styleableAttrsThreeIndex0 = 0;
        public static final int styleableAttrsThreeIndex1 = 1;
        public static final int styleableAttrsThreeIndex2 = 2;
        public static final int styleableAttrsThreeIndex3 = 3;
        public static final int styleableAttrsThreeIndex4 = 4;
        public static final int styleableAttrsThreeIndex5 = 5;
        public static final int styleableAttrsThreeIndex6 = 6;
        public static final int styleableAttrsThreeIndex7 = 7;
        public static final int styleableAttrsThreeIndex8 = 8;
        public static final int styleableAttrsThreeIndex9 = 9;

        /**
         * Position 4, 0x7f0401fd, has no named counterpart in AttrIds.
         */
        public static final int[] styleableAttrs = {
                0x010101a5,
                0x0101031f,
                0x01010647,
                0x7f040031,
                0x7f0401fd,
        };

        public static final int[] styleableAttrsTwo = {
                0x7f04019e,
                0x7f04019f,
                0x7f0401a0,
                0x7f0401a1,
                0x7f0401a2,
                0x7f0401a3,
                0x7f0401a4,
        };

        /**
         * The five 0x0101-prefixed entries come first, so the AttrIds values start at position 5.
         */
        public static final int[] styleableAttrsThree = {
                0x01010532,
                0x01010533,
                0x0101053f,
                0x0101056f,
                0x01010570,
                0x7f04019c,
                0x7f0401a5,
                0x7f0401a6,
                0x7f0401a7,
                0x7f040401,
        };

        /**
         * No entry here equals a constant in AttrIds, so this array and its index constants can
         * change independently of AttrIds.
         */
        public static final int[] styleableAttrsFour = {
                0x0101019d,
                0x0101019e,
                0x010101a1,
                0x010101a2,
                0x010101a3,
                0x010101a4,
                0x01010201,
                0x0101020b,
                0x01010510,
                0x01010511,
                0x01010512,
                0x01010513,
        };

        /**
         * Position 0 holds 0x010101a5, the same value as position 0 of styleableAttrs.
         * styleableAttrsFiveIndex0 and styleableAttrsIndex1 therefore read the same value from
         * their respective arrays.
         */
        public static final int[] styleableAttrsFive = {
                0x010101a5,
                0x01010514,
        };

        private StyleableIds() {}
    }
}
