/*
 * Builds a fixed list of four Koin modules once, when the class loads.
 */
package app.classroom.util;

import app.session.ModuleConfigurer;

import org.koin.core.module.Module;

import java.util.Arrays;
import java.util.List;

public abstract class DefaultOptionsHolder {
    public static final List<Module> defaultOptions;

    static {
        // Final list order is: the module filled by configurer 10, then an untouched empty module,
        // then the modules filled by configurers 8 and 9. The list from Arrays.asList is
        // fixed-size, so adding or removing entries throws.
        ModuleConfigurer firstConfigurer = new ModuleConfigurer(8);
        Module[] options = new Module[4];
        Module firstOption = new Module(false);
        firstConfigurer.invoke(firstOption);
        ModuleConfigurer secondConfigurer = new ModuleConfigurer(9);
        Module secondOption = new Module(false);
        secondConfigurer.invoke(secondOption);
        new ModuleConfigurer(10).invoke(options[0] = new Module(false));
        options[1] = new Module(false);
        options[2] = firstOption;
        options[3] = secondOption;
        defaultOptions = Arrays.asList(options);
    }
}
