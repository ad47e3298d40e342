/*
 * Checks that StateMachineProcessor, run on a minimal abstract presenter whose annotation lists
 * the same events as the checked-in ShortVideoPresenter_register, writes a register that registers
 * those events in the same order. The event names are read from the checked-in source by regex and
 * written into a new source file under a temporary folder. javac is then run with only this
 * processor, and its output goes to a separate folder. The generated file is read back and its
 * registration calls are matched against the list taken from the checked-in file.
 */
package com.ixteto.state_machine.annotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.tools.JavaCompiler;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

public class StateMachineProcessorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Collects the name after "Event." in each registerEventHandler call, in source order, so both
     * "registerEventHandler(Event.X" and the named-argument form "registerEventHandler(event =
     * Event.X" match; the result is an empty list when there is no call.
     */
    private static List<String> registeredEvents(String source) {
        List<String> events = new ArrayList<>();
        Matcher m = Pattern.compile("registerEventHandler\\((?:event = )?Event\\.(\\w+)").matcher(source);
        while (m.find()) {
            events.add(m.group(1));
        }
        return events;
    }

    @Test
    public void processorWritesTheRegisterThatTheCheckedInFileHolds() throws Exception {
        String checkedIn = new String(Files.readAllBytes(new File(
                "src/main/java/com/ixteto/autelsky/main/presenter/ShortVideoPresenter_register.java").toPath()), "UTF-8");
        List<String> events = registeredEvents(checkedIn);
        StringBuilder array = new StringBuilder();
        for (String e : events) {
            // Builds "Event.A, Event.B"; the separator is added only once the builder holds
            // something, so there is no leading comma.
            array.append(array.length() == 0 ? "" : ", ").append("Event.").append(e);
        }
        // The source gets the presenter's package and class name, so the generated register has
        // the same name and relative path as the checked-in one.
        File src = new File(tmp.newFolder("com", "ixteto", "autelsky", "main", "presenter"), "ShortVideoPresenter.java");
        Files.write(src.toPath(), ("package com.ixteto.autelsky.main.presenter;\n"
                + "import com.ixteto.state_machine.annotation.EventHandlerAnnotation;\n"
                + "import com.ixteto.state_machine.evnet.Event;\n"
                + "@EventHandlerAnnotation(events = {" + array + "})\n"
                + "public abstract class ShortVideoPresenter implements com.ixteto.state_machine.evnet.IEventHandler {}\n").getBytes("UTF-8"));
        File out = tmp.newFolder("out");

        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        StandardJavaFileManager files = javac.getStandardFileManager(null, null, null);
        // -proc:only runs annotation processing without compiling classes, -s sends generated
        // sources to out, and the test's own class path lets javac resolve the annotation, Event
        // and IEventHandler.
        JavaCompiler.CompilationTask task = javac.getTask(null, files, null,
                Arrays.asList("-proc:only", "-s", out.getPath(), "-classpath", System.getProperty("java.class.path")),
                null, files.getJavaFileObjects(src));
        // Setting the processor on the task makes javac use it instead of looking processors up on
        // the class path.
        task.setProcessors(Arrays.asList(new StateMachineProcessor()));
        assertTrue(task.call());

        String generated = new String(Files.readAllBytes(new File(out,
                "com/ixteto/autelsky/main/presenter/ShortVideoPresenter_register.java").toPath()), "UTF-8");
        assertTrue(generated, generated.contains("public class ShortVideoPresenter_register implements Register<ShortVideoPresenter>"));
        // Pins the checked-in events as well, so the final comparison cannot pass with two empty
        // lists.
        assertEquals(Arrays.asList("ShortRestart", "ShortVisionTrack", "Unlock", "ShortFinish", "ShortFCLock", "ShortReturn"), events);
        // Matches the generated form, in which each event is assigned to a local and then passed
        // with the handler to the dispatcher; the matches come back in file order.
        Matcher m = Pattern.compile("event = Event\\.(\\w+);\\s*EventDispatcher\\.INSTANCE\\.registerEventHandler\\(event, handler\\)").matcher(generated);
        List<String> written = new ArrayList<>();
        while (m.find()) {
            written.add(m.group(1));
        }
        assertEquals(events, written);
    }
}
