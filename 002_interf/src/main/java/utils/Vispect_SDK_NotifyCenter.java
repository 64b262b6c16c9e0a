package utils;

import java.util.Map;
import java.util.Observer;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Name-keyed observers. A post calls update on the posting thread for every observer of that
 * exact name; observers may add or remove themselves inside update.
 */
public class Vispect_SDK_NotifyCenter {

    private static final Map<String, Set<Observer>> observers = new ConcurrentHashMap<>();

    public static void addObserver(String name, Observer observer) {
        observers.computeIfAbsent(name, k -> new CopyOnWriteArraySet<>()).add(observer);
    }

    public static void removeObserver(String name, Observer observer) {
        Set<Observer> set = observers.get(name);
        if (set != null) {
            set.remove(observer);
        }
    }

    public static void postNotification(String name, Object object) {
        Set<Observer> set = observers.get(name);
        if (set == null) {
            return;
        }
        NotificationData data = new NotificationData(name, object);
        for (Observer observer : set) {
            observer.update(null, data);
        }
    }

    public static class NotificationData {
        private final String name;
        private final Object object;

        public NotificationData(String name, Object object) {
            this.name = name;
            this.object = object;
        }

        public String getName() {
            return name;
        }

        public Object getObject() {
            return object;
        }
    }
}
