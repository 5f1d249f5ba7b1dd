/*
 * Wraps a Bundle that holds a nested "selector" bundle and an "activeScan" flag, and caches the
 * Selector object beside it. Requests built from a Selector fill both. Requests built from a
 * Bundle start with no cached selector, and resolveSelector decodes it on first use. equals,
 * hashCode and toString each resolve first, so they work on the decoded selector and never on raw
 * bundles.
 */
package unnamed;

import android.os.Bundle;

public final class DiscoveryRequest {
    public final Bundle bundle;

    public Selector selector;

    public DiscoveryRequest(Selector selector, boolean activeScan) {
        if (selector == null) {
            throw new IllegalArgumentException("selector must not be null");
        }

        this.bundle = new Bundle();
        this.selector = selector;
        this.bundle.putBundle("selector", selector.bundle);
        this.bundle.putBoolean("activeScan", activeScan);
    }

    public DiscoveryRequest(Bundle bundle) {
        this.bundle = bundle;
    }

    public final void resolveSelector() {
        if (this.selector == null) {
            // This decoding happens at most once. If the key is missing or cannot be decoded,
            // Selector.DEFAULT is used instead, so every later caller sees a non-null selector.
            this.selector = Selector.fromBundle(this.bundle.getBundle("selector"));
            if (this.selector == null) {
                this.selector = Selector.DEFAULT;
            }
        }
    }

    public boolean isActiveScan() {
        // An absent key reads as false.
        return this.bundle.getBoolean("activeScan");
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DiscoveryRequest)) {
            return false;
        } else {
            DiscoveryRequest request = (DiscoveryRequest) o;
            this.resolveSelector();
            Selector thisSelector = this.selector;
            request.resolveSelector();
            Selector otherSelector = request.selector;
            return thisSelector.equals(otherSelector) && this.isActiveScan() == request.isActiveScan();
        }
    }

    @Override
    public int hashCode() {
        this.resolveSelector();
        // XOR with 1 flips the lowest bit for active scans. The same selector therefore hashes
        // differently depending on scan mode, which matches equals comparing both.
        return this.selector.hashCode() ^ (this.isActiveScan() ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder().append("DiscoveryRequest{ selector=");
        this.resolveSelector();
        StringBuilder validityBuilder = builder
                .append(this.selector)
                .append(", activeScan=")
                .append(this.isActiveScan())
                .append(", isValid=");
        this.resolveSelector();
        Selector current = this.selector;
        // isValid is printed as true when no entry of the normalized selector is null.
        current.normalize();
        return StringHelpers.appendBooleanString(validityBuilder, !current.entries.contains(null), " }");
    }
}
