// Stand-in for App Inventor's EventDispatcher: which dispatchers take which component events.
package com.google.appinventor.components.runtime;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class EventDispatcher {
  /** Event name -> dispatcher -> component names it registered for that event. */
  private static final Map<String, Map<HandlesEventDispatching, Set<String>>> registry = new LinkedHashMap<>();

  public static void registerEventForDelegation(HandlesEventDispatching dispatcher, String componentName, String eventName) {
    registry.computeIfAbsent(eventName, e -> new LinkedHashMap<>())
        .computeIfAbsent(dispatcher, d -> new LinkedHashSet<>()).add(componentName);
  }

  public static void unregisterEventForDelegation(HandlesEventDispatching dispatcher, String componentName, String eventName) {
    Set<String> names = registry.getOrDefault(eventName, Map.of()).get(dispatcher);
    if (names != null) names.remove(componentName);
  }

  /**
   * Offers the event to each registered dispatcher under each name it registered, until one takes
   * it; then the component's form gets it as a generic event. Returns whether one took it.
   */
  public static boolean dispatchEvent(Component component, String eventName, Object... args) {
    boolean taken = false;
    for (Map.Entry<HandlesEventDispatching, Set<String>> entry
        : new ArrayList<>(registry.getOrDefault(eventName, Map.of()).entrySet())) {
      for (String name : new ArrayList<>(entry.getValue())) {
        taken = taken || entry.getKey().dispatchEvent(component, name, eventName, args);
      }
    }
    component.getDispatchDelegate().dispatchGenericEvent(component, eventName, !taken, args);
    return taken;
  }

  public static String makeFullEventName(String componentName, String eventName) {
    return componentName + "$" + eventName;
  }
}
