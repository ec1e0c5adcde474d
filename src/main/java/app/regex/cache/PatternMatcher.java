/*
 * Tests text against a description's national number regex, using a per-instance pattern cache of
 * 100 entries.
 */
package app.regex.cache;

import java.util.regex.Matcher;

import io.michaelrocks.libphonenumber.android.Phonemetadata.PhoneNumberDesc;

public final class PatternMatcher {
    public final PatternCache cache = new PatternCache(100);

    public boolean matches(CharSequence charSequence, PhoneNumberDesc patternSpec, boolean allowPrefixMatch) {
        String str = patternSpec.getNationalNumberPattern();
        if (str.length() == 0) {
            return false;
        }
        // E.g. pattern \d{3} with input 12345: lookingAt succeeds and matches fails, so the result
        // is true only when prefix matching is allowed.
        Matcher matcher = this.cache.getPattern(str).matcher(charSequence);
        // a match at the start is enough when prefix matches are allowed
        return matcher.lookingAt() && (allowPrefixMatch || matcher.matches());
    }
}
