package utils;

import java.util.Map;
import java.util.Observer;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Name-keyed observers. A post calls update on the posting thread for every observer of that
 * exact name; observers may add or remove themselves inside update. Several replies share a name
 * (0x42 and 0x45 SUB n post "n"), so an observer that fails on a payload meant for another does
 * not keep it from the rest.
 */
public class Vispect_SDK_NotifyCenter {

    private static final Map<String, Set<Observer>> observers = new ConcurrentHashMap<>();

    public static void addObserver(String name, Observer observer) {
        // computeIfAbsent creates each name's set once, even under concurrent adds. Adding the
        // same observer twice keeps one entry.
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
        // A post to a name never observed is dropped. Nothing is queued for observers added later.
        if (set == null) {
            return;
        }
        NotificationData data = new NotificationData(name, object);
        // The copy-on-write set iterates a snapshot. An observer removed during this post still
        // gets it, and the removal takes effect from the next post.
        for (Observer observer : set) {
            try {
                // The Observable argument is always null. Observers read the name and payload from
                // NotificationData.
                observer.update(null, data);
            } catch (RuntimeException e) {
                Vispect_SDK_XuLog.e("NotifyCenter", name + " failed in " + observer + ": " + e);
            }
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
