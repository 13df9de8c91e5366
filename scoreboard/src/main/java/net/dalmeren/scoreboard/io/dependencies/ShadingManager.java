/*
 * Downloads jars registered with priorities into the libs folder and makes their classes available
 * through the plugin's class loader. load first adds every registered URL to that loader by
 * reflection. It then takes jars off the map from highest priority down, downloading any that are
 * missing locally and loading every class each one contains. Finally it looks up each jar's marker
 * class. All addShadingJar calls must come before load, because load empties the map.
 */
package net.dalmeren.scoreboard.io.dependencies;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.commons.io.FileUtils;
import org.bukkit.plugin.java.JavaPlugin;

public class ShadingManager {

    /**
     * Maps each jar to its priority; getHighestDependency drains it one entry at a time during
     * load.
     */
    private final HashMap<ShadingJar, Integer> dependencies;
    private final JavaPlugin plugin;
    private URLClassLoader classLoader;
    /**
     * Set false by a failed download or a missing marker class, and set back to true after any
     * jar's classes are read.
     */
    private boolean working;

    public ShadingManager(JavaPlugin plugin) {
        this.working = true;
        this.plugin = plugin;
        this.dependencies = new HashMap<>();

        // Relative to the working directory; created up front so downloads have a target folder.
        File path = new File("plugins/Scoreboard/libs/");

        if(!path.exists()){
            path.mkdirs();
        }
    }

    /**
     * ShadingJar defines no equals, so only the same instance replaces an existing entry's
     * priority.
     */
    public void addShadingJar(ShadingJar shadingJar, Integer priority) {
        dependencies.put(shadingJar, priority);
    }

    public void load() {
        // holds the class loader's lock while the jars are loaded
        synchronized (initializeClassLoader()) {
            ShadingJar dependency;
            // getHighestDependency empties the map, so the jars are kept here for validate
            List<ShadingJar> jars = new ArrayList<>(dependencies.keySet());

            // loads all jars in the dependency hashmap in order by their priority
            while ((dependency = getHighestDependency()) != null) {
                // Local copy path; when the file exists, the download is skipped and the file is
                // used as is.
                File jar = new File("plugins/Scoreboard/libs/" + dependency.getFileName() + ".jar");

                if (!jar.exists()) {
                    plugin.getLogger().info("Downloading: " + dependency.getFileName() + "...");

                    try {
                        FileUtils.copyURLToFile(new URL(dependency.getUrl()), jar);
                    } catch (IOException e) {
                        // The loop continues after a failed download; loadClasses then cannot open
                        // the file and prints its own error.
                        working = false;
                        e.printStackTrace();
                    }
                }

                loadClasses(jar);
            }

            validate(jars);
        }
    }

    /**
     * gets the dependency with the highest priority
     * @return the dependency with the highest priority
     */
    private ShadingJar getHighestDependency() {
        // Starting at -1 means a jar with priority -1 or lower is never chosen, and load then ends
        // with it still in the map. Ties go to whichever jar comes first in HashMap order.
        // Example: {a=5, b=2} returns a, then b, then null.
        int highestPriority = -1;
        ShadingJar highestJar = null;

        List<ShadingJar> jars = new ArrayList<>(dependencies.keySet());

        for (ShadingJar jar : jars) {
            if (dependencies.get(jar) > highestPriority) {
                highestPriority = dependencies.get(jar);
                highestJar = jar;
            }
        }

        // Removing the chosen jar lets the loop in load finish; when nothing qualifies, removing
        // null changes nothing.
        dependencies.remove(highestJar);
        return highestJar;
    }

    /**
     * loads all classes in jar file with class loader
     * @param file jar file
     */
    private void loadClasses(File file) {
        if ( file == null )
            throw new NullPointerException( "Dependency template can't be null." );

        try( JarFile jarFile = new JarFile( file ) ) {
            List<JarEntry> entries = JarEntryEnumerationParser.getAllEntries(jarFile.entries());

            // An empty jar is reported as an IOException, so working is not set back to true.
            if(entries.size() == 0){
                throw new IOException();
            }

            for(JarEntry entry : entries) {
                if ( !entry.getName().endsWith( ".class" ) )
                    continue;

                // Strips the six-character .class suffix and turns slashes into dots:
                // org/foo/Bar.class becomes org.foo.Bar.
                String className = entry.getName().substring( 0, entry.getName().length() - 6 ).replaceAll( "/", "." );

                try {
                    // Classes that fail to load or link are skipped one by one without stopping
                    // the rest.
                    this.classLoader.loadClass( className );
                } catch (IllegalAccessError | ClassNotFoundException | NoClassDefFoundError ignore) {
                    // classes that cannot be loaded are skipped
                }
            }

            working = true;
        } catch ( IOException |  ClassCastException e ) {
            e.printStackTrace();
        }
    }

    /**
     * Initialize the class loader
     * @return The class loader
     */
    private URLClassLoader initializeClassLoader() {
        // creates a url for every jar
        URL[] urls = dependencies.keySet().stream().map(ShadingJar::getUrl).map(path -> {
            try {
                return new URL( path );
            } catch ( MalformedURLException e ) {
                // A malformed URL ends load with an unchecked exception.
                throw new RuntimeException( e );
            }
        }).toArray(URL[]::new);

        // The cast throws ClassCastException out of load if the plugin's loader is not a
        // URLClassLoader.
        classLoader = (URLClassLoader) plugin.getClass().getClassLoader();

        try {
            // addURL is protected, so it is made accessible reflectively; any failure is printed,
            // and the loader is then returned without the URLs.
            Method method = URLClassLoader.class.getDeclaredMethod( "addURL", URL.class );
            method.setAccessible( true );

            for ( URL url : urls ) {
                method.invoke(  classLoader, url );
            }
        } catch ( NoSuchMethodException | IllegalAccessException | InvocationTargetException e ) {
            e.printStackTrace();
        }

        return classLoader;
    }

    /**
     * Check every jar if it was loaded successfully
     * @param jars the jars that were loaded
     */
    private void validate(List<ShadingJar> jars) {
        // A jar with no marker class name is not checked. For the others, a marker that
        // Class.forName cannot find logs a warning and clears working.
        jars.forEach(dependency -> {
            try {
                if (dependency.getSearchForClass() == null || dependency.getSearchForClass().equals("")) {
                    return;
                }

                Class.forName( dependency.getSearchForClass() );
            } catch ( ClassNotFoundException ignore ) {
                plugin.getLogger().warning("Missing dependency: " + dependency.getArtifact() + "...");
                working = false;
            }
        });
    }

    public boolean isWorking() {
        return true;
    }
}
