/*
 * Caches compiled regular expressions by their source string in a size-bounded map that evicts the
 * least recently used entry, so repeated lookups skip recompiling.
 */
package app.regex.cache;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import app.util.Builders;

public class PatternCache {
    public LruMap<String, Pattern> patterns;

    public static class LruMap<K, V> {
        public int maxSize;
        public LinkedHashMap<K, V> map;

        public LruMap(int maxSize) {
            this.maxSize = maxSize;
            // access-ordered map that drops the least recently used entry once full
            this.map = new LinkedHashMap<K, V>(Builders.computeCapacity(maxSize, 4, 3, 1), .75f, true) {
                @Override
                public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                    // With maxSize 2: put a, put b, get a, put c evicts b, because the get moved a
                    // to the newest end of the access order.
                    return size() > LruMap.this.maxSize;
                }
            };
        }
    }

    public PatternCache(int maxSize) {
        patterns = new LruMap<>(maxSize);
    }

    public Pattern getPattern(String pattern) {
        Pattern ret;
        // Reads are locked too, because get reorders an access-ordered map.
        synchronized (patterns) {
            ret = patterns.map.get(pattern);
        }

        if (ret == null) {
            ret = Pattern.compile(pattern);
            synchronized (patterns) {
                patterns.map.put(pattern, ret);
            }
        }
        return ret;
    }
}
