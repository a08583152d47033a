/*
 * Gathers saved ANR reports from the directory returned by V7.d.e() and passes a capped, sorted
 * selection on to V7.d.r. Files that pass ReportFilters.anrReportFilter are each loaded with
 * ActivParamsBuilder.load. Reports whose isValid() is false are dropped, and the rest are sorted
 * with AnrReportComparator. The JSON array and an ItemAction built on the whole sorted list are
 * passed along together. A SafeExecution check can skip the run, and any Throwable goes to
 * SafeExecution rather than to the caller.
 */
package app.activity;

import app.graph.ItemAction;

import app.report.ActivParamsBuilder;

import app.action.TextNormalizer;

import app.anrdata.CrashReport;
import app.anrdata.ReportFilters;
import app.collections.CollectionUtils;
import app.ranges.IntRangeIterator;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;

// Loads the saved ANR reports, keeps the valid ones in sorted order and
// passes at most five of them on under "anr_reports".
public abstract class AnrReportUploader {
    public static final AtomicBoolean uploading = new AtomicBoolean(false);

    public static final void uploadAnrReports() {
        if (app.safety.SafeExecution.isDisabled(AnrReportUploader.class)) {
            return;
        }

        try {
            if (TextNormalizer.isRestricted()) {
                return;
            }

            File dir = V7.d.e();
            File[] files;
            if (null != dir) {
                // File.listFiles returns null when the path is not a readable directory, so an
                // empty array stands in and the loops below simply do nothing.
                files = dir.listFiles(ReportFilters.anrReportFilter);
                files = files != null ? files : new File[0];
            } else {
                files = new File[0];
            }

            List<CrashReport> reports = new ArrayList<>(files.length);
            for (File file : files) {
                reports.add(ActivParamsBuilder.load(file));
            }

            List<CrashReport> previous = new ArrayList<>();
            for (CrashReport report : reports) {
                if (report.isValid()) {
                    previous.add(report);
                }
            }

            List<CrashReport> sortedReports = CollectionUtils.sortedWith(previous, AnrReportComparator.INSTANCE);

            JSONArray reportArray = new JSONArray();
            // The upper bound caps the array size, so eight valid reports give a bound of 5 and
            // three give a bound of 3.
            Iterator iterator = V7.d.x(0, Math.min(sortedReports.size(), 5)).iterator();
            while (((IntRangeIterator) iterator).hasNext) {
                reportArray.put(sortedReports.get(((IntRangeIterator) iterator).nextInt()));
            }

            // The action receives every sorted report, not only those copied into the array.
            ItemAction action = new ItemAction(sortedReports, 3);

            V7.d.r("anr_reports", reportArray, action);
        } catch (final Throwable t) {
            app.safety.SafeExecution.handleThrowable(t, AnrReportUploader.class);
        }
    }
}
