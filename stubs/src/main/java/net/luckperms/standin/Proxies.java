// Stand-in helper for the LuckPerms stand-in: objects of the real API interfaces made from a few answers.
package net.luckperms.standin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Map;

final class Proxies {

    /** The result of one method, given the call's arguments (never null, maybe empty). */
    interface Answer {
        Object answer(Object[] args);
    }

    private Proxies() {
    }

    /**
     * An object of the interface answering the methods named in answers (all overloads of a name
     * share one answer). Equality is identity; any other method throws
     * UnsupportedOperationException.
     */
    static <T> T of(Class<T> type, String label, Map<String, Answer> answers) {
        InvocationHandler handler = (proxy, method, args) -> {
            Object[] arguments = args == null ? new Object[0] : args;
            String name = method.getName();
            if (name.equals("equals") && arguments.length == 1) return proxy == arguments[0];
            if (name.equals("hashCode") && arguments.length == 0) return System.identityHashCode(proxy);
            if (name.equals("toString") && arguments.length == 0) return label;
            Answer answer = answers.get(name);
            if (answer == null) {
                throw new UnsupportedOperationException(type.getSimpleName() + "." + name + " is not in the LuckPerms stand-in");
            }
            return answer.answer(arguments);
        };
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
    }
}
