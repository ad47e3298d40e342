/*
 * Stand-in for an ffmpeg-kit session: one run of the machine's ffmpeg or ffprobe program with the
 * given arguments, its exit code and everything it printed.
 */
package com.arthenica.ffmpegkit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Unlike ffmpeg-kit, which runs ffmpeg inside the app through its native library, this session
 * starts the external program in its own constructor and blocks there until the program exits.
 * RUNNING therefore holds a process only while a constructor is still waiting, so cancel can reach
 * it only from another thread.
 */
public class Session {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);
    static final Map<Long, Process> RUNNING = new ConcurrentHashMap<>();

    private final long sessionId = NEXT_ID.getAndIncrement();
    private ReturnCode returnCode;
    private String output = "";

    Session(String program, String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add(program);
        command.add("-hide_banner");
        for (String a : arguments) {
            command.add(a);
        }
        try {
            Process process = new ProcessBuilder(command).start();
            RUNNING.put(sessionId, process);
            ByteArrayOutputStream err = new ByteArrayOutputStream();
            Thread errReader = new Thread(() -> copy(process.getErrorStream(), err));
            errReader.start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(process.getInputStream(), out);
            int code = process.waitFor();
            errReader.join();
            // ffmpeg-kit gathers log lines in the order they arrive, but here all standard output
            // comes first and then all standard error.
            output = out.toString("UTF-8") + err.toString("UTF-8");
            returnCode = new ReturnCode(code);
        } catch (IOException e) {
            output = String.valueOf(e);
            returnCode = new ReturnCode(1);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            returnCode = new ReturnCode(ReturnCode.CANCEL);
        } finally {
            RUNNING.remove(sessionId);
        }
    }

    private static void copy(InputStream in, ByteArrayOutputStream out) {
        byte[] buffer = new byte[8192];
        try {
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException ignored) {
            // the process went away
        }
    }

    /**
     * Splits a command line as ffmpeg-kit does: on spaces, keeping quoted parts ('...' or "...") whole.
     */
    static String[] parseArguments(String command) {
        List<String> args = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        char quote = 0;
        boolean inArg = false;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                } else {
                    current.append(c);
                }
            } else if (c == '\'' || c == '"') {
                quote = c;
                inArg = true;
            } else if (c == ' ') {
                if (inArg) {
                    args.add(current.toString());
                    current.setLength(0);
                    inArg = false;
                }
            } else {
                current.append(c);
                inArg = true;
            }
        }
        if (inArg) {
            args.add(current.toString());
        }
        return args.toArray(new String[0]);
    }

    public long getSessionId() {
        return sessionId;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public String getOutput() {
        return output;
    }

    public String getAllLogsAsString() {
        return output;
    }
}
