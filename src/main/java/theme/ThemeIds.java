/*
 * Holds fixed integer identifiers for a theme, grouped by kind into nested holder classes.
 * ThemeStyleableIds adds two three-entry arrays built from ThemeAttrIds values, along with index
 * constants that point into them. Every class has a private constructor, so the fields are only
 * ever read statically. The six ThemeAttrIds values are split three and three across the two
 * arrays, so changing an attribute value means changing the matching array entry as well. The int
 * fields are compile-time constants and are inlined into the classes that read them.
 */
package theme;

public final class ThemeIds {
    private ThemeIds() {}

    /**
     * attr2, attr4 and attr5 reappear in that order in ThemeStyleableIds.styleableValues. attr1,
     * attr3 and attr6 reappear in that order in ThemeStyleableIds.styleableAttrs.
     */
    public static final class ThemeAttrIds {
        public static final int attr1 = 0x7f040085;
        public static final int attr2 = 0x7f0400be;
        public static final int attr3 = 0x7f0400ec;
        public static final int attr4 = 0x7f0401cf;
        public static final int attr5 = 0x7f0401d0;
        public static final int attr6 = 0x7f04030f;

        private ThemeAttrIds() {}
    }

    /**
     * Eleven consecutive values, from 0x7f060049 to 0x7f060053.
     */
    public static final class ThemeColorIds {
        public static final int color1 = 0x7f060049;
        public static final int color2 = 0x7f06004a;
        public static final int color3 = 0x7f06004b;
        public static final int color4 = 0x7f06004c;
        public static final int color5 = 0x7f06004d;
        public static final int color6 = 0x7f06004e;
        public static final int color7 = 0x7f06004f;
        public static final int color8 = 0x7f060050;
        public static final int color9 = 0x7f060051;
        public static final int color10 = 0x7f060052;
        public static final int color11 = 0x7f060053;

        private ThemeColorIds() {}
    }

    /**
     * drawable1 to drawable19 are consecutive, from 0x7f08009d to 0x7f0800af. drawable20 and
     * drawable21 jump ahead to 0x7f080104 and 0x7f080105.
     */
    public static final class ThemeDrawableIds {
        public static final int drawable1 = 0x7f08009d;
        public static final int drawable2 = 0x7f08009e;
        public static final int drawable3 = 0x7f08009f;
        public static final int drawable4 = 0x7f0800a0;
        public static final int drawable5 = 0x7f0800a1;
        public static final int drawable6 = 0x7f0800a2;
        public static final int drawable7 = 0x7f0800a3;
        public static final int drawable8 = 0x7f0800a4;
        public static final int drawable9 = 0x7f0800a5;
        public static final int drawable10 = 0x7f0800a6;
        public static final int drawable11 = 0x7f0800a7;
        public static final int drawable12 = 0x7f0800a8;
        public static final int drawable13 = 0x7f0800a9;
        public static final int drawable14 = 0x7f0800aa;
        public static final int drawable15 = 0x7f0800ab;
        public static final int drawable16 = 0x7f0800ac;
        public static final int drawable17 = 0x7f0800ad;
        public static final int drawable18 = 0x7f0800ae;
        public static final int drawable19 = 0x7f0800af;
        public static final int drawable20 = 0x7f080104;
        public static final int drawable21 = 0x7f080105;

        private ThemeDrawableIds() {}
    }

    public static final class ThemeViewIds {
        public static final int view1 = 0x7f0a004f;
        public static final int view2 = 0x7f0a0050;
        public static final int view3 = 0x7f0a005d;
        public static final int view4 = 0x7f0a00c1;
        public static final int view5 = 0x7f0a0163;
        public static final int view6 = 0x7f0a0183;
        public static final int view7 = 0x7f0a01f3;
        public static final int view8 = 0x7f0a0278;
        public static final int view9 = 0x7f0a02d7;

        private ThemeViewIds() {}
    }

    /**
     * string1 to string8 run from 0x7f11003b to 0x7f110042. 0x7f110043 is skipped, and string9 to
     * string17 continue from 0x7f110044 to 0x7f11004c.
     */
    public static final class ThemeStringIds {
        public static final int string1 = 0x7f11003b;
        public static final int string2 = 0x7f11003c;
        public static final int string3 = 0x7f11003d;

        public static final int string4 = 0x7f11003e;
        public static final int string5 = 0x7f11003f;
        public static final int string6 = 0x7f110040;
        public static final int string7 = 0x7f110041;
        public static final int string8 = 0x7f110042;
        public static final int string9 = 0x7f110044;
        public static final int string10 = 0x7f110045;
        public static final int string11 = 0x7f110046;
        public static final int string12 = 0x7f110047;
        public static final int string13 = 0x7f110048;
        public static final int string14 = 0x7f110049;
        public static final int string15 = 0x7f11004a;
        public static final int string16 = 0x7f11004b;
        public static final int string17 = 0x7f11004c;

        private ThemeStringIds() {}
    }

    public static final class ThemeStyleableIds {
        /**
         * These are zero-based positions. Applied to styleableValues, the array declared next, 0
         * selects 0x7f0400be (ThemeAttrIds.attr2) and 1 selects 0x7f0401cf (attr4).
         */
        public static final int styleableFlag1 = 0;
        public static final int styleableFlag2 = 1;

        public static final int[] styleableValues = {
                0x7f0400be,
                0x7f0401cf,
                0x7f0401d0,
        };

        /**
         * The values run 0, 1, 2, 2. styleableIndex3 and styleableIndex4 are equal, so both select
         * the last element of a three-entry array. In styleableAttrs that element is 0x7f04030f,
         * the same value as ThemeAttrIds.attr6.
         */
        public static final int styleableIndex1 = 0;
        public static final int styleableIndex2 = 1;
        public static final int styleableIndex3 = 2;
        public static final int styleableIndex4 = 2;

        /**
         * An index above 2 would throw ArrayIndexOutOfBoundsException on this three-entry array.
         * Every index constant in this class stays between 0 and 2.
         */
        public static final int[] styleableAttrs = {
                0x7f040085,
                0x7f0400ec,
                0x7f04030f,
        };

        private ThemeStyleableIds() {}
    }
}
