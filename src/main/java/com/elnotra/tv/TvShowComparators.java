/*
 * Lists the programmes that share properties with a given one, ranked by how many they share. One
 * lazily created instance is handed out by a synchronized getter. Each candidate's property set is
 * intersected with the target's, the size of the overlap is kept per object, and that score drives
 * a sort that falls back to start time.
 */
package com.elnotra.tv;

import com.ixtetro.icontrol.tv.entity.TvForenotice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Finds programmes like a given one by their properties (pp, a comma-separated list such as
 * "电影, 动作, 喜剧,").
 */
class TvShowComparators {
    private static TvShowComparators propertyComparator;

    static synchronized TvShowComparators getTvShowPropertyComparator() {
        if (propertyComparator == null)
            propertyComparator = new TvShowComparators();
        return propertyComparator;
    }

    /**
     * Every other forenotice that shares at least one property with forenotice, most shared
     * properties first, then by start time. An empty list when forenotice has no properties.
     */
    List<TvForenotice> getMostLikelyForenotices(List<TvForenotice> all, TvForenotice forenotice) {
        List<TvForenotice> results = new ArrayList<TvForenotice>();
        if (all == null || forenotice == null)
            return results;

        Set<String> properties = splitProperties(forenotice.getPp());
        if (properties.isEmpty())
            return results;

        // Keys by reference, so two forenotices that are equal by equals() still keep separate
        // scores. Every element of results has an entry here, so the comparator's lookups never
        // return null.
        final Map<TvForenotice, Integer> scores = new IdentityHashMap<TvForenotice, Integer>();
        for (TvForenotice f : all) {
            // Skips the target itself, by reference and also by a matching id.
            if (f == null || f == forenotice || f.getId() == forenotice.getId())
                continue;
            Set<String> shared = splitProperties(f.getPp());
            // This changes only the fresh set that splitProperties built, never the target's set.
            // For example, target "a,b" and candidate "b,c" give shared {b}, a score of 1.
            shared.retainAll(properties);
            if (shared.isEmpty())
                continue;
            results.add(f);
            scores.put(f, shared.size());
        }

        Collections.sort(results, new Comparator<TvForenotice>() {
            @Override
            public int compare(TvForenotice a, TvForenotice b) {
                // b minus a sorts the higher score first. Scores are small set sizes, so the
                // subtraction cannot overflow.
                int diff = scores.get(b) - scores.get(a);
                if (diff != 0)
                    return diff;
                // A missing start time sorts after any present one.
                if (a.getPt() == null)
                    return b.getPt() == null ? 0 : 1;
                if (b.getPt() == null)
                    return -1;
                return a.getPt().compareTo(b.getPt());
            }
        });
        return results;
    }

    private static Set<String> splitProperties(String pp) {
        Set<String> properties = new HashSet<String>();
        if (pp != null) {
            // Splits on an ASCII or a full-width comma. Blank pieces, such as the one after a
            // trailing comma, are dropped, so "a, b," yields {a, b}.
            for (String p : pp.split("[,，]")) {
                if (p.trim().length() > 0)
                    properties.add(p.trim());
            }
        }
        return properties;
    }
}
