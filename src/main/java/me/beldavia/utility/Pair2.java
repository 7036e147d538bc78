package me.beldavia.utility;

public final class Pair2<F, S> {
	
    public final F first;
    
    public final S second;

    public Pair2(F a, S b) {
        this.first = a;
        this.second = b;
    }

    @SuppressWarnings("unchecked")
    @Override public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Pair2<?, ?>)) {
            return false;
        }

        Pair2<F, S> oppo;
        try {
            oppo = (Pair2<F, S>) o;
        } catch (ClassCastException e) {
            return false;
        }
        
        // Both pairs need non-null fields; a null first or second throws here.
        return first.equals(oppo.first) && second.equals(oppo.second);
    }

    @Override public final int hashCode() {
        final int d1 = 31;
        final int d2 = 527;
        // Example: hashes 1 and 2 give (1 + 527) * 31 + 2 = 16370.
        return (first.hashCode() + d2) * d1 + second.hashCode();
    }
}
