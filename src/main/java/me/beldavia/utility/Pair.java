/*
 * Holds two values with null-aware equality and a hash that combines both, so it works as a map
 * key when F and S implement equals and hashCode consistently.
 */
package me.beldavia.utility;

public final class Pair<F, S> {
	
    public final F first;
    
    public final S second;

    public Pair(F a, S b) {
        this.first = a;
        this.second = b;
    }

    @SuppressWarnings("unchecked")
    @Override public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Pair<?, ?>)) {
            return false;
        }

        Pair<F, S> oppo;
        try {
            oppo = (Pair<F, S>) o;
        } catch (ClassCastException e) {
            return false;
        }
        
        // A null first or second equals only a null in the same place.
        return (first == null ? oppo.first == null : first.equals(oppo.first))
                && (second == null ? oppo.second == null : second.equals(oppo.second));
    }

    @Override public final int hashCode() {
        final int d1 = 31;
        final int d2 = 527;
        // Starts from 527 (17 times 31) and multiplies by 31; null parts count as 0. For example,
        // part hashes 1 and 2 give (1 + 527) * 31 + 2 = 16370.
        return ((first == null ? 0 : first.hashCode()) + d2) * d1 + (second == null ? 0 : second.hashCode());
    }
}
