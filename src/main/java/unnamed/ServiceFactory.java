package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Every get() builds a new rF and caches nothing. Each provider's get() is called once per build,
 * in argument order.
 */
public final class ServiceFactory implements InstanceProvider {
    public final InstanceProvider<Context> contextProvider;
    public final InstanceProvider<ls> lsProvider;
    public final InstanceProvider<zS> zSProvider;
    public final InstanceProvider<dF> dFProvider;
    public final InstanceProvider<_E> eProvider;
    public final InstanceProvider<zF> zFProvider;
    /**
     * The two Executor providers are separate arguments, and swapping them changes which executor
     * goes into each slot of rF.
     */
    public final InstanceProvider<Executor> firstExecutorProvider;
    public final InstanceProvider<Executor> secondExecutorProvider;
    public final InstanceProvider<YE> yEProvider;

    public ServiceFactory(InstanceProvider<Context> contextProvider, InstanceProvider<ls> lsProvider, InstanceProvider<zS> zSProvider, InstanceProvider<dF> dFProvider, InstanceProvider<_E> eProvider, InstanceProvider<zF> zFProvider, InstanceProvider<Executor> firstExecutorProvider, InstanceProvider<Executor> secondExecutorProvider, InstanceProvider<YE> yEProvider) {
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
    public static ServiceFactory create(InstanceProvider<Context> contextProvider, InstanceProvider<ls> lsProvider, InstanceProvider<zS> zSProvider, InstanceProvider<dF> dFProvider, InstanceProvider<_E> eProvider, InstanceProvider<zF> zFProvider, InstanceProvider<Executor> firstExecutorProvider, InstanceProvider<Executor> secondExecutorProvider, InstanceProvider<YE> yEProvider) {
        ServiceFactory serviceFactory = new ServiceFactory(contextProvider, lsProvider, zSProvider, dFProvider, eProvider, zFProvider, firstExecutorProvider, secondExecutorProvider, yEProvider);
        return serviceFactory;
    }

    @Override
    public final Object get() {
        rF instance = new rF(this.contextProvider.get(), this.lsProvider.get(), this.zSProvider.get(), this.dFProvider.get(), this.eProvider.get(), this.zFProvider.get(), this.firstExecutorProvider.get(), this.secondExecutorProvider.get(), this.yEProvider.get());
        return instance;
    }
}
