package unnamed;

/**
 * A named item with a prefix, a description and a status.
 */
public class LabeledItem implements NamedItem {
	public String prefix;
	public String name;
    public Status status;
    public String description;
    
    /**
     * Returns the prefix followed by the name, if there is one.
     */
    @Override
    public String getDisplayName() {
    	StringBuffer buf = new StringBuffer();
    	if (prefix!=null) buf.append(prefix);
    	if (name!=null&&name.length()>0) {
    		// The space goes in only after a non-empty prefix, so a lone name has no leading
    		// space.
    		if (buf.length()>0) buf.append(" ");
    		buf.append(name);
    	}
    	
    	return buf.toString();
    }
    
    @Override
    public String toString() {
    	// Throws NullPointerException when status is null.
    	return (getDisplayName()+" "+status.toString());
    }
}
