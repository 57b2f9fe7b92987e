/*
 * Dagger factory that builds a new rF on each get, reading one value from each of its nine
 * providers at that moment and passing them positionally. The two Executor providers share a type,
 * so only their position in the constructor and in create decides which executor reaches which rF
 * parameter.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class ServiceFactory implements Factory {
    public final Provider<Context> contextProvider;
    public final Provider<ls> lsProvider;
    public final Provider<zS> zSProvider;
    public final Provider<dF> dFProvider;
    public final Provider<_E> eProvider;
    public final Provider<zF> zFProvider;
    public final Provider<Executor> firstExecutorProvider;
    public final Provider<Executor> secondExecutorProvider;
    public final Provider<YE> yEProvider;

    public ServiceFactory(Provider<Context> contextProvider, Provider<ls> lsProvider, Provider<zS> zSProvider, Provider<dF> dFProvider, Provider<_E> eProvider, Provider<zF> zFProvider, Provider<Executor> firstExecutorProvider, Provider<Executor> secondExecutorProvider, Provider<YE> yEProvider) {
        this.contextProvider = contextProvider;
        this.lsProvider = lsProvider;
        this.zSProvider = zSProvider;
        this.dFProvider = dFProvider;
        this.eProvider = eProvider;
        this.zFProvider = zFProvider;
        this.firstExecutorProvider = firstExecutorProvider;
        this.secondExecutorProvider = secondExecutorProvider;
        this.yEProvider = yEProvider;
    }

    public static ServiceFactory create(Provider<Context> contextProvider, Provider<ls> lsProvider, Provider<zS> zSProvider, Provider<dF> dFProvider, Provider<_E> eProvider, Provider<zF> zFProvider, Provider<Executor> firstExecutorProvider, Provider<Executor> secondExecutorProvider, Provider<YE> yEProvider) {
        return new ServiceFactory(contextProvider, lsProvider, zSProvider, dFProvider, eProvider, zFProvider, firstExecutorProvider, secondExecutorProvider, yEProvider);
    }

    @Override
    public final Object get() {
        // Providers are read at call time in field order; a scoped provider returns its shared
        // instance, while an unscoped one may return a fresh value each time.
        return new rF(this.contextProvider.get(), this.lsProvider.get(), this.zSProvider.get(), this.dFProvider.get(), this.eProvider.get(), this.zFProvider.get(), this.firstExecutorProvider.get(), this.secondExecutorProvider.get(), this.yEProvider.get());
    }
}
