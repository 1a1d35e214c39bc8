package ads.core

/**
 * @param unitId ad unit ID on the ad network
 */
data class AdEntry(val type: AdType, val unitId: String) {
    /**
     * The printed prefix differs from the class name; the data-class equals and hashCode are
     * unchanged.
     */
    override fun toString(): String {
        return "DansAd(type=$type, unitId=$unitId)"
    }
}
