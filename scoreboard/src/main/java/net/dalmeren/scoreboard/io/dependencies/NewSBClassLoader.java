/*
 * Adds jar files to the plugin's own class loader at run time. It calls URLClassLoader's protected
 * addURL through reflection, so classes in the jar become loadable through the plugin.
 */
package net.dalmeren.scoreboard.io.dependencies;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.plugin.java.JavaPlugin;

public class NewSBClassLoader implements SBClassLoader {

    /**
     * Looked up once when the class initializes; if addURL is absent, initialization fails with
     * ExceptionInInitializerError.
     */
    private static final Method METHOD;
    private final URLClassLoader classLoader;

    static {
        try {
            METHOD = URLClassLoader.class.getDeclaredMethod("addURL", URL.class);
            METHOD.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Fails at construction with IllegalStateException when the plugin's loader is not a
     * URLClassLoader.
     */
    public NewSBClassLoader(JavaPlugin plugin) throws IllegalStateException {
        final ClassLoader classLoader = plugin.getClass().getClassLoader();

        if (classLoader instanceof URLClassLoader) {
            this.classLoader = (URLClassLoader) classLoader;
        } else {
            throw new IllegalStateException("ClassLoader is not an URLClassLoader");
        }
    }

    /**
     * Reflection and URL failures are printed and swallowed, so the caller gets no signal that the
     * jar was not added.
     */
    @Override
    public void loadJar(File file) {
        try {
            METHOD.invoke(this.classLoader, file.toURI().toURL());
        } catch (IllegalAccessException | InvocationTargetException | MalformedURLException e) {
            e.printStackTrace();
        }
    }

}
