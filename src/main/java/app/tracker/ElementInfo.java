package app.tracker;

/**
 * Payload for message type 15. Equality is by name only, and hashCode is not overridden to match.
 */
public class ElementInfo {
    private String name;
    private String[] keywords;
    private androidx.viewpager.widget.ViewPager view;

    public String getName() {
        return name;
    }


    public androidx.viewpager.widget.ViewPager getView() {
        return view;
    }

    public String[] getKeywords() {
        return keywords;
    }

    /**
     * Does nothing; the priority is not stored.
     */
    public void setPriority(int priority) {

    }


    @Override
    public boolean equals(Object obj) {
        try {
            if(obj instanceof ElementInfo) {
                return name.equals(((ElementInfo)obj).getName());
            }
        } catch (Exception e) {
            return false;
        }
        // Reached only for non-ElementInfo arguments, which fall back to identity.
        return super.equals(obj);
    }
}
