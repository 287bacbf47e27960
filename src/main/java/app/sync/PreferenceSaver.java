/*
 * Writes the platform form of a value set to delegate, under the preference key that TypeIndex
 * derives from the given type.
 */
package app.sync;

public class PreferenceSaver extends BaseSaver
{
    public PreferenceSaver() {
    }
    
    public PreferenceSaver(final SaverSource source) {
    	super(source);
    }
    
    @Override
    public void saveValue(final int type, final ValueSet values) {
        PlatformCalls.set(delegate, TypeIndex.preferenceKey(type), values.toPlatform());
    }
}
