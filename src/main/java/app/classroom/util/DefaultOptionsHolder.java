package app.classroom.util;

import app.session.ModuleConfigurer;

import java.util.List;

/**
 * Builds four fixed option entries once, at class load.
 */
public abstract class DefaultOptionsHolder {
    public static final List defaultOptions;

    static {
        ModuleConfigurer firstConfigurer = new ModuleConfigurer(8);
        uo.a_2[] options = new uo.a_2[4];
        uo.a_2 firstOption = new uo.a_2(false);
        firstConfigurer.invoke(firstOption);
        ModuleConfigurer secondConfigurer = new ModuleConfigurer(9);
        uo.a_2 secondOption = new uo.a_2(false);
        secondConfigurer.invoke(secondOption);
        // options[0] and the first and third entries are each passed to a configurer; options[1]
        // keeps its defaults.
        new ModuleConfigurer(10).invoke(options[0] = new uo.a_2(false));
        options[1] = new uo.a_2(false);
        options[2] = firstOption;
        options[3] = secondOption;
        defaultOptions = sj.m_2.L(options);
    }
}
