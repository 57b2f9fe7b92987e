/*
 * Holds one AppModule in a final field set at construction.
 */
package unnamed;

public final class ModuleHolder {
    public final AppModule module;

    public ModuleHolder(AppModule module) {
        this.module = module;
    }
}
