/*
 * Copies the given ids into a set, so repeated ids collapse and no ids leaves it empty.
 */
package navigationui;

import java.util.HashSet;

/**
 * The destinations treated as top-level.
 */
public final class AppBarConfiguration {
    public final HashSet<Integer> topLevelDestinations = new HashSet<>();

    public AppBarConfiguration(int... topLevelDestinationIds) {
        for (int id : topLevelDestinationIds) {
            topLevelDestinations.add(id);
        }
    }
}
