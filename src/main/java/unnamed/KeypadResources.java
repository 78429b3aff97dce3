/*
 * Lookup tables of resource IDs, read by KeypadFragment.refreshTheme with
 * AppPreferences.getTheme() as the index, which defaults to 2. keyIcons and callIcons feed
 * setImageResource, and keyTextColors feeds getColor. The values are literal IDs rather than R
 * references, so they stay correct only while the app's resource IDs do.
 */
package unnamed;

/**
 * Per-theme tables indexed by the stored theme value. callIcons, themeThumbnails, keyTextColors and
 * keyIcons each have ten entries, so their order must stay aligned across all of them.
 */
public class KeypadResources {
    /**
     * Image for the call button under each theme.
     */
    public final static int[] callIcons = {
            2131099752,
            2131099755,
            2131099758,
            2131099761,
            2131099764,
            2131099767,
            2131099770,
            2131099773,
            2131099776,
            2131099749
    };

    public final static int[] themeThumbnails = {
            2131099793,
            2131099795,
            2131099796,
            2131099797,
            2131099798,
            2131099799,
            2131099800,
            2131099801,
            2131099802,
            2131099794
    };

    /**
     * Themes 0 to 4 and 8 share the same value, so their key labels get one color.
     */
    public final static int[] keyTextColors = {
            2130968607,
            2130968607,
            2130968607,
            2130968607,
            2130968607,
            2130968651,
            2130968677,
            2130968661,
            2130968607,
            2130968652
    };

    /**
     * Applied to all twelve key images: the ten digits, star and hash.
     */
    public final static int[] keyIcons = {
            2131099834,
            2131099837,
            2131099840,
            2131099843,
            2131099846,
            2131099849,
            2131099852,
            2131099855,
            2131099858,
            2131099831
    };

    /**
     * Twenty-six entries, so it does not follow the ten-theme indexing of the arrays above.
     */
    public final static int[] themeColors = {
            2131099648,
            2131099739,
            2131099746,
            2131099789,
            2131099805,
            2131099811,
            2131099812,
            2131099813,
            2131099814,
            2131099827,
            2131099828,
            2131099859,
            2131099864,
            2131099871,
            2131099884,
            2131099885,
            2131099889,
            2131099890,
            2131099891,
            2131099896,
            2131099901,
            2131099902,
            2131099903,
            2131099904,
            2131099905,
            2131099906
    };
}
