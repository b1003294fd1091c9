/*
 * Counts cores and finds their highest frequency from files under cpuDirectory. The field is
 * mutable, so both methods read from wherever it points at the time of the call.
 */
package app.core;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/** Device facts read from the kernel's CPU directory; -1 when they cannot be read. */
public final class CpuInfo {
    public static File cpuDirectory = new File("/sys/devices/system/cpu");

    /** The number of CPU cores: the cpuN entries of the CPU directory. */
    public static int getCoreCount() {
        // The pattern skips entries such as cpufreq. A missing or unreadable directory gives null,
        // and so -1.
        File[] cores = cpuDirectory.listFiles((dir, name) -> name.matches("cpu\\d+"));
        return cores == null || cores.length == 0 ? -1 : cores.length;
    }

    /** The highest maximum frequency of the cores, in kHz. */
    public static long getMaxFrequency() {
        long max = -1L;
        // The core count is listed again on each pass. When it is -1, no core is read and the
        // result stays -1.
        for (int core = 0; core < getCoreCount(); core++) {
            File file = new File(cpuDirectory, "cpu" + core + "/cpufreq/cpuinfo_max_freq");
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                // A missing file, an empty file (a null line) or a non-number is skipped.
                max = Math.max(max, Long.parseLong(reader.readLine().trim()));
            } catch (IOException | RuntimeException unreadable) {
                // this core tells nothing
            }
        }
        return max;
    }
}
