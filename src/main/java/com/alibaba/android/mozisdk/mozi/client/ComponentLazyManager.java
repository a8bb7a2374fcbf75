/*
 * Extends the component manager so that registered component classes are created by reflection
 * only at the lifecycle stage they were registered for, or on first lookup. applyConfig,
 * onConnected and onReady first load the classes of their own stage that have not loaded
 * successfully and then forward the event to all components, so newly loaded ones receive the same
 * event. getComponent loads matching classes when the base lookup misses, which is the only path
 * for ON_USE classes. onDestroy and postDestroy record the lifecycle point so that components
 * loaded later have those callbacks replayed, and onDestroy logs how many classes loaded, failed
 * or never loaded.
 */
package com.alibaba.android.mozisdk.mozi.client;

import android.content.Context;

import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.ComponentManager;
import unnamed.MoziComponent;
import unnamed.StringUtils;

public final class ComponentLazyManager extends ComponentManager implements MoziComponentInterface {

    enum LoadResult {
        NOT_LOADED, SUCCESS, FAILED
    }

    enum LoadStage {
        /**
         * 配置下发完成
         */
        APPLY_CONFIG,

        /**
         * 连接成功
         */
        CONNECT_SUCCESS,

        /**
         * mozi engine ready
         */
        READY,

        /**
         * 激活装载
         */
        ON_USE
    }

    /**
     * Mutable per-class record; loadComponent overwrites result with SUCCESS or FAILED after each
     * attempt.
     */
    static final class LoadState {
        LoadStage stage;
        LoadResult result;

        public LoadState(LoadStage stage, LoadResult result) {
            this.stage = stage;
            this.result = result;
        }
    }

    private final MoziClient client;
    private final Context context;

    /**
     * LinkedHashMap keeps registration order, so stage loading and the destroy log follow the
     * order in which classes were registered.
     */
    private final Map<Class<? extends MoziComponent>, LoadState> lazyComponents = new LinkedHashMap<>();
    private final boolean debugMode;

    private final int stageIdle = 0;
    private final int stageDestroyed = 1;
    private final int stagePostDestroyed = 2;

    /**
     * Moved to destroyed by onDestroy and to post-destroyed by postDestroy; getComponent reads it
     * to bring late-loaded components to the same lifecycle point.
     */
    private int currentStage = stageIdle;

    public ComponentLazyManager(Context context, MoziClient client) {
        super(client);
        this.context = context;
        this.client = client;
        this.debugMode = Doraemon.getRunningMode() == Doraemon.MODE_DEBUG;
    }

    /**
     * 注册组件是否开启懒加载
     */
    public final void registerLazy(Class<? extends MoziComponent> clazz, LoadStage stage) {
        // Registering the same class again replaces its state with NOT_LOADED under the new stage.
        lazyComponents.put(clazz, new LoadState(stage, LoadResult.NOT_LOADED));
    }

    @Override
    public final void addComponent(MoziComponent component) {
        super.addComponent(component);
    }

    @Override
    public final void removeComponent(MoziComponent component) {
        super.removeComponent(component);
        if (component != null) {
            // Dropping the registration keeps getComponent from creating the component again after
            // it was removed.
            lazyComponents.remove(component.getClass());
        }
    }

    @Override
    public final <T> T getComponent(Class<? extends MoziComponent> clazz) {
        if (clazz == null) {
            return null;
        }

        // The base lookup is tried first; lazy loading happens only when it returns null.
        MoziComponent component = super.getComponent(clazz);
        if (component == null) {
            for (Class<? extends MoziComponent> lazyClass : lazyComponents.keySet()) {
                if (lazyClass == null) {
                    continue;
                }

                if(clazz.isAssignableFrom(lazyClass)) {
                    MoziComponent loaded = loadComponent(lazyClass, lazyComponents.get(lazyClass));
                    if (loaded != null) {
                        // A component created after teardown gets onDestroy when the manager is
                        // destroyed, and both onDestroy and postDestroy once it is post-destroyed.
                        if (currentStage == stageDestroyed) {
                            loaded.onDestroy();
                        } else if (currentStage == stagePostDestroyed) {
                            loaded.onDestroy();
                            loaded.postDestroy();
                        }
                        component = loaded;
                    }
                }
            }
        }

        // Only in debug mode: handing out a component whose resolving flag is still set throws,
        // naming the requested class.
        if (debugMode && component != null && component.resolving) {
            throw new IllegalStateException(clazz.getSimpleName() + " has a circular dependency");
        }
        @SuppressWarnings("unchecked")
        T result = (T) component;
        return result;
    }

    @Override
    public final void applyConfig(JSONObject config) {
        for (Class<? extends MoziComponent> clazz : lazyComponents.keySet()) {
            if (clazz == null) {
                continue;
            }
            LoadState loadState = lazyComponents.get(clazz);
            if (loadState == null) {
                continue;
            }
            // FAILED classes are also retried here, since only SUCCESS is skipped; loading comes
            // before forwarding so that new components also receive this config.
            if (loadState.stage == LoadStage.APPLY_CONFIG
                    && loadState.result != LoadResult.SUCCESS) {
                loadComponent(clazz, loadState);
            }
        }
        for (MoziComponent component : this.components) {
            if (component != null) {
                component.applyConfig(config);
            }
        }
    }

    @Override
    public final void onConnected(McsClientInterface client) {
        for (Class<? extends MoziComponent> clazz : lazyComponents.keySet()) {
            if (clazz == null) {
                continue;
            }
            LoadState loadState = lazyComponents.get(clazz);
            if (loadState == null) {
                continue;
            }
            // Same pattern as applyConfig: classes registered for CONNECT_SUCCESS load before the
            // connection event is forwarded to all components.
            if (loadState.stage == LoadStage.CONNECT_SUCCESS
                    && loadState.result != LoadResult.SUCCESS) {
                loadComponent(clazz, loadState);
            }
        }

        for (MoziComponent component : this.components) {
            if (component != null) {
                component.onConnected(client);
            }
        }
    }

    @Override
    public final void onReady() {
        for (Class<? extends MoziComponent> clazz : lazyComponents.keySet()) {
            if (clazz == null) {
                continue;
            }
            LoadState loadState = lazyComponents.get(clazz);
            if (loadState == null) {
                continue;
            }
            // Same pattern for READY; the forwarding loop below includes the components just
            // loaded.
            if (loadState.stage == LoadStage.READY
                    && loadState.result != LoadResult.SUCCESS) {
                loadComponent(clazz, loadState);
            }
        }

        for (MoziComponent component : this.components) {
            component.onReady();
        }
    }

    @Override
    public final void onStreamAdd(MoziRemoteStream stream) {
        for (MoziComponent component : this.components) {
            if (component != null) {
                component.onStreamAdd(stream);
            }
        }
    }

    @Override
    public final void onStreamRemove(MoziRemoteStream stream) {
        for (MoziComponent component : this.components) {
            if (component != null) {
                component.onStreamRemove(stream);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // The stage is set before the loop, so a component loaded through getComponent from inside
        // another component's onDestroy is destroyed as well.
        currentStage = stageDestroyed;
        for (MoziComponent component : this.components) {
            if (component != null) {
                component.onDestroy();
            }
        }

        // 输出懒加载组件的加载情况
        int total = lazyComponents.size();
        // Example: three registered classes with results SUCCESS, FAILED and NOT_LOADED log total
        // 3 with one each, naming the failed and the unloaded class.
        int loadedSuccessNum = 0;
        int loadedFailedNum = 0;
        StringBuilder lazyLoadFailedComponentNameStringBuilder = new StringBuilder();
        int notLoadedComponentNum = 0;
        StringBuilder notLoadedComponentNameStringBuilder = new StringBuilder();
        for (Class<? extends MoziComponent> clazz : lazyComponents.keySet()) {
            if (clazz == null) {
                continue;
            }
            LoadState loadState = lazyComponents.get(clazz);
            if (loadState == null) {
                continue;
            }
            LoadResult loadResult = loadState.result;
            if (loadResult == LoadResult.SUCCESS) {
                loadedSuccessNum++;
            } else if (loadResult == LoadResult.FAILED){
                loadedFailedNum++;
                lazyLoadFailedComponentNameStringBuilder.append(clazz.getSimpleName()).append(" ");
            } else {
                notLoadedComponentNum++;
                notLoadedComponentNameStringBuilder.append(clazz.getSimpleName()).append(" ");
            }
        }
        DDLog.log("ComponentLazyManager",
                StringUtils.concat("total lazyLoad component is : ",
                        String.valueOf(total),
                        " loadedSuccessNum is ",
                        String.valueOf(loadedSuccessNum),
                        " loadedFailedServiceNum is : ",
                        String.valueOf(loadedFailedNum),
                        " loadedFailedComponent class is : ",
                        lazyLoadFailedComponentNameStringBuilder.toString(),
                        " notLoadedComponentNum is ",
                        String.valueOf(notLoadedComponentNum),
                        " notLoadedServiceName is : ",
                        notLoadedComponentNameStringBuilder.toString()
                        ));
    }

    @Override
    public final void postDestroy() {
        // Setting the stage first means any later lazy load gets both onDestroy and postDestroy.
        currentStage = stagePostDestroyed;
        for (MoziComponent component : this.components) {
            if (component != null) {
                component.postDestroy();
            }
        }
    }

    @Override
    public final void collectStats(Map<String, String> stats, Map<String, Double> observationStats) {
        for (MoziComponent component : this.components) {
            component.collectStats(stats, observationStats);
        }
    }

    @Override
    public final void onEnableAudioRecord(boolean enable) {
        for (MoziComponent component : this.components) {
            component.onEnableAudioRecord(enable);
        }
    }


    private MoziComponent loadComponent(Class<? extends MoziComponent> clazz, LoadState componentInfo) {
        if (clazz == null || componentInfo == null) {
            DDLog.error("ComponentLazyManager", "createInstanceAndInit error as clazz or componentInfo is null");
            return null;
        }
        // A null instance marks the class FAILED; a successful one is added through the base
        // manager, which is where the base lookup in getComponent finds it.
        MoziComponent component = createInstance(clazz);
        if (component != null) {
            componentInfo.result = LoadResult.SUCCESS;
            super.addComponent(component);
        } else {
            componentInfo.result = LoadResult.FAILED;
            DDLog.error("ComponentLazyManager", "load class error is : " + clazz.getSimpleName());
        }
        return component;
    }

    private static MoziComponent createInstance(Class<? extends MoziComponent> clazz) {
        if (clazz == null) {
            return null;
        }
        try {
            // newInstance needs an accessible no-argument constructor; any Throwable, including
            // one thrown by the constructor, is logged and becomes null.
            return clazz.newInstance();
        } catch (Throwable e) {
            DDLog.logThrowable("ComponentLazyManager", e);
            return null;
        }
    }
}
