/*
 * Builds a dependency container from an event-bus component, the registrars' components and any
 * extra non-null components. The constructor indexes components by provided interface, rejects
 * duplicate single providers, links components through their dependencies and checks the graph for
 * cycles. It then creates one lazy provider per component, publishing value components by
 * interface and the others as lazily built sets. Lookups go through getProvider and
 * getSetProvider, and factories run through resolveComponent when a provider is invoked.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public class DependencyContainer extends ComponentContainerBase {

    /**
     * Shared provider of one empty immutable set, returned for interfaces that have no set
     * contributors.
     */
    public static final Provider2<Set<Object>> EMPTY_SET_PROVIDER;
    public final Map<Component<?>, LazyProvider<?>> providersByComponent;
    public final Map<Class<?>, LazyProvider<?>> providersByInterface;
    public final Map<Class<?>, LazyProvider<Set<?>>> setProvidersByInterface;

    /**
     * Built from the given executor and registered as the first component, under EventBus,
     * EventSubscriber and EventPublisher.
     */
    public final EventBus executorRunner;

    public DependencyContainer(Executor executor, Iterable<ComponentRegistrar> componentRegistrars, Component<?>... components) {
        this.providersByComponent = new HashMap<>();
        this.providersByInterface = new HashMap<>();
        this.setProvidersByInterface = new HashMap<>();
        this.executorRunner = new EventBus(executor);
        ArrayList<Component<?>> components2 = new ArrayList<>();
        components2.add(Component.of(this.executorRunner, EventBus.class, EventSubscriber.class, EventPublisher.class));
        for (ComponentRegistrar componentRegistrar : componentRegistrars) {
            components2.addAll(componentRegistrar.getComponents());
        }
        for (Component<?> component : components) {
            // Null entries in the varargs are skipped; registrar components are added without such
            // a check.
            if (component != null) {
                components2.add(component);
            }
        }
        // Keys pair an interface with a set flag; each component gets one node, shared by every
        // interface it provides.
        Map<ComponentKey, Set<ComponentNode>> componentIndex = new HashMap<>(components2.size());
        for (Component<?> component2 : components2) {
            ComponentNode componentRuntime = new ComponentNode(component2);
            Iterator<Class<?>> it = component2.providedInterfaces.iterator();
            while (it.hasNext()) {
                Class<?> anInterface = it.next();
                // Components that are not values are set contributions, so the same interface can
                // have a single-value key and a set key side by side.
                ComponentKey key = new ComponentKey(anInterface, !component2.isValue(), null);
                if (!componentIndex.containsKey(key)) {
                    componentIndex.put(key, new HashSet<>());
                }
                Set<ComponentNode> runtimes = componentIndex.get(key);
                // A set key takes any number of nodes, but a single-value key takes only the
                // first, so two value components providing the same interface throw here.
                if (runtimes.isEmpty() || key.set) {
                    runtimes.add(componentRuntime);
                } else {
                    throw new IllegalArgumentException(String.format("Multiple components provide %s.", anInterface));
                }
            }
        }
        for (Set<ComponentNode> component22 : componentIndex.values()) {
            for (ComponentNode componentRuntime2 : component22) {
                for (Dependency dependency : componentRuntime2.component.dependencies) {
                    // Only dependencies with injection 0 become graph edges; each links to every
                    // node under the key with the same interface and set flag, and a key nobody
                    // provides adds no edge.
                    if ((dependency.injection == 0)) {
                        Set<ComponentNode> dependencyValues = componentIndex.get(new ComponentKey(dependency.anInterface, dependency.isSet(), null));
                        if (dependencyValues != null) {
                            for (ComponentNode componentRuntime3 : dependencyValues) {
                                componentRuntime2.dependencies.add(componentRuntime3);
                                componentRuntime3.dependents.add(componentRuntime2);
                            }
                        }
                    }
                }
            }
        }
        HashSet<ComponentNode> allRuntimes = new HashSet<>();
        for (Set<ComponentNode> runtimes2 : componentIndex.values()) {
            allRuntimes.addAll(runtimes2);
        }
        // Nodes whose isRoot() holds seed the walk below.
        Set<ComponentNode> zeroDependencyRuntimes = new HashSet<>();
        for (ComponentNode componentRuntime4 : allRuntimes) {
            if (componentRuntime4.isRoot()) {
                zeroDependencyRuntimes.add(componentRuntime4);
            }
        }
        int visitedRuntimes = 0;
        // Takes a seed node, counts it, removes it from the dependents of each of its
        // dependencies, and seeds any dependency that now satisfies isRoot().
        while (!zeroDependencyRuntimes.isEmpty()) {
            ComponentNode runtime = zeroDependencyRuntimes.iterator().next();
            zeroDependencyRuntimes.remove(runtime);
            visitedRuntimes++;
            for (ComponentNode dependent : runtime.dependencies) {
                dependent.dependents.remove(runtime);
                if (dependent.isRoot()) {
                    zeroDependencyRuntimes.add(dependent);
                }
            }
        }
        // The walk must reach as many nodes as there are components; otherwise a
        // DependencyCycleException is thrown below.
        if (visitedRuntimes == components2.size()) {
            for (Component<?> component3 : components2) {
                // The factory runs inside the lambda with this container and this iteration's
                // component, not while the constructor runs.
                this.providersByComponent.put(component3, new LazyProvider<>(() -> {
                    return DependencyContainer.resolveComponent(this, component3);
                }));
            }
            for (Map.Entry<Component<?>, LazyProvider<?>> entry : this.providersByComponent.entrySet()) {
                Component<?> component4 = entry.getKey();
                // Value components are published under every interface they provide; set
                // contributors are grouped further down.
                if (component4.isValue()) {
                    LazyProvider<?> provider = entry.getValue();
                    for (Class<?> anInterface : component4.providedInterfaces) {
                        this.providersByInterface.put(anInterface, provider);
                    }
                }
            }
            for (Component<?> component5 : this.providersByComponent.keySet()) {
                for (Dependency dependency2 : component5.dependencies) {
                    // A dependency of type 1 must be met by a value provider. Example: component C
                    // needs X with type 1 and only set components provide X, so
                    // MissingDependencyException is thrown.
                    if ((dependency2.type == 1) && !this.providersByInterface.containsKey(dependency2.anInterface)) {
                        throw new MissingDependencyException(String.format("Unsatisfied dependency for component %s: %s", component5, dependency2.anInterface));
                    }
                }
            }
            Map<Class<?>, Set<LazyProvider<?>>> providerSets = new HashMap<>();
            for (Map.Entry<Component<?>, LazyProvider<?>> entry2 : this.providersByComponent.entrySet()) {
                Component<?> component6 = entry2.getKey();
                if (!component6.isValue()) {
                    LazyProvider<?> provider2 = entry2.getValue();
                    for (Class<?> anInterface2 : component6.providedInterfaces) {
                        if (!providerSets.containsKey(anInterface2)) {
                            providerSets.put(anInterface2, new HashSet<>());
                        }
                        providerSets.get(anInterface2).add(provider2);
                    }
                }
            }
            for (Map.Entry<Class<?>, Set<LazyProvider<?>>> entry3 : providerSets.entrySet()) {
                Set<LazyProvider<?>> value = entry3.getValue();
                // The set provider asks each contributing provider in turn and returns their
                // values as an unmodifiable HashSet, so equal values from two contributors appear
                // once.
                this.setProvidersByInterface.put(entry3.getKey(), new LazyProvider<>(() -> {
                    Set<Object> result = new HashSet<>();
                    for (LazyProvider<?> provider : value) {
                        result.add(provider.get());
                    }
                    return Collections.unmodifiableSet(result);
                }));
            }
            return;
        }
        // Collects components whose nodes fail isRoot() yet still have dependencies, and reports
        // them in the exception.
        List<Component<?>> cyclic = new ArrayList<>();
        for (ComponentNode componentRuntime5 : allRuntimes) {
            if (!componentRuntime5.isRoot() && !componentRuntime5.dependencies.isEmpty()) {
                cyclic.add(componentRuntime5.component);
            }
        }
        throw new DependencyCycleException(cyclic);
    }

    /**
     * Runs the component's factory with a ComponentContainer built from the component and this
     * container.
     */
    public static Object resolveComponent(DependencyContainer componentContainer, Component component) {
        return component.factory.create(new ComponentContainer(component, componentContainer));
    }

    @Override
    public <T> Provider2<T> getProvider(Class<T> cls) {
        ImageLoader.checkNotNull(cls, "Null interface requested.");
        // An interface with no value provider gives null, including one provided only by set
        // contributors.
        return (Provider2<T>) this.providersByInterface.get(cls);
    }

    @Override
    public <T> Provider2<Set<T>> getSetProvider(Class<T> klass) {
        LazyProvider provider = this.setProvidersByInterface.get(klass);
        if (provider != null) {
            return provider;
        }
        // Unknown interfaces get the shared empty-set provider instead of null.
        return (Provider2<Set<T>>) (Provider2) EMPTY_SET_PROVIDER;
    }

    static {
        final Set<Object> emptySet = Collections.emptySet();
        EMPTY_SET_PROVIDER = () -> emptySet;
    }
}
