package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Every get() builds a new rF and caches nothing. Each provider's get() is called once per build,
 * in argument order.
 */
public final class ServiceFactory implements Rba {
    public final aca<Context> contextProvider;
    public final aca<ls> lsProvider;
    public final aca<zS> zSProvider;
    public final aca<dF> dFProvider;
    public final aca<_E> eProvider;
    public final aca<zF> zFProvider;
    /**
     * The two Executor providers are separate arguments, and swapping them changes which executor
     * goes into each slot of rF.
     */
    public final aca<Executor> firstExecutorProvider;
    public final aca<Executor> secondExecutorProvider;
    public final aca<YE> yEProvider;

    public ServiceFactory(aca<Context> contextProvider, aca<ls> lsProvider, aca<zS> zSProvider, aca<dF> dFProvider, aca<_E> eProvider, aca<zF> zFProvider, aca<Executor> firstExecutorProvider, aca<Executor> secondExecutorProvider, aca<YE> yEProvider) {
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

    /**
     * Only forwards to the constructor. The argument order must match it exactly, since several
     * providers share the same type.
     */
    public static ServiceFactory create(aca<Context> contextProvider, aca<ls> lsProvider, aca<zS> zSProvider, aca<dF> dFProvider, aca<_E> eProvider, aca<zF> zFProvider, aca<Executor> firstExecutorProvider, aca<Executor> secondExecutorProvider, aca<YE> yEProvider) {
        ServiceFactory serviceFactory = new ServiceFactory(contextProvider, lsProvider, zSProvider, dFProvider, eProvider, zFProvider, firstExecutorProvider, secondExecutorProvider, yEProvider);
        return serviceFactory;
    }

    @Override
    public final Object get() {
        rF instance = new rF(this.contextProvider.get(), this.lsProvider.get(), this.zSProvider.get(), this.dFProvider.get(), this.eProvider.get(), this.zFProvider.get(), this.firstExecutorProvider.get(), this.secondExecutorProvider.get(), this.yEProvider.get());
        return instance;
    }
}
