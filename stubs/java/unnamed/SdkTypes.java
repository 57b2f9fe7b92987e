package unnamed;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Stand-ins for the ad SDK's small types that the fragments in unnamed/ (factories, FlushTask,
 * ForwardingCallback, StepComparator, KeyedComparable, holders) take or build. Plain: the members
 * those fragments use, nothing more.
 */
class PrimaryDependency {
}

class SecondaryDependency {
}

class DependentService {
    public final PrimaryDependency primary;
    public final SecondaryDependency secondary;

    DependentService(PrimaryDependency primary, SecondaryDependency secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}

class DaggerModule {
}

class ImageModel {
}

enum ModuleScope {
    DEFAULT
}

class ProvidedValue<T> {
    public final T value;
    public final ModuleScope scope;

    ProvidedValue(T value, ModuleScope scope) {
        this.value = value;
        this.scope = scope;
    }
}

class Element {
}

class ElementSet {
    public final Set<ProvidedValue<Element>> elements;

    ElementSet(Set<ProvidedValue<Element>> elements) {
        this.elements = elements;
    }
}

class kF {
}

class qE {
    public kF a;
}

class ls {
}

class zS {
}

class dF {
}

class _E {
}

class zF {
}

class YE {
}

class rF {
    public final Object[] parts;

    rF(Context context, ls l, zS z, dF d, _E e, zF f, Executor first, Executor second, YE y) {
        this.parts = new Object[]{context, l, z, d, e, f, first, second, y};
    }
}

interface zw {
    void a();
}

/** A buffer whose pending value b is flushed by a(value). */
class Ot {
    public Object b;
    public Object flushed;

    public void a(Object value) {
        flushed = value;
    }
}

interface Zk {
    void a(String first, String second);
}

class tH {
    public Zk e;
}

class EntryList {
    static class Entry {
        public long sortKey;
    }
}

class SortKey {
}

class AppModule {
}

class StateHolder {
}

class SessionState {
}
