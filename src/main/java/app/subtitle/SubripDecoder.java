/*
 * Parses SubRip text into cues and their times. f skips lines until one parses as an integer
 * index, matches the next line against TIMECODE_PATTERN, and joins the following non-empty lines
 * into one HTML-rendered cue. Each start time pairs with a cue and each end time with a null
 * entry, and both arrays are passed to ri.d_2.
 */
package app.subtitle;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import eh.h_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ug.a_2;
import ug.b_2;
import ug.d_2;

/**
 * Decodes SubRip subtitles.
 */
public final class SubripDecoder extends b_2 {
  // Group offsets of the start and end timecodes in TIMECODE_PATTERN.
  private static final int TIMECODE = 1;
  private static final int END_TIMECODE = 6;

  /**
   * Hours are optional, and so is the whole end timecode, so "00:01,000 -->" also matches.
   */
  public static final Pattern TIMECODE_PATTERN =
      Pattern.compile(
          "\\s*((?:(\\d+):)?(\\d+):(\\d+),(\\d+))\\s*-->\\s*((?:(\\d+):)?(\\d+):(\\d+),(\\d+))?\\s*");

  public final StringBuilder textBuilder = new StringBuilder();

  @Override
  public final d_2 f(byte[] bytes, int length, boolean reset) {
    ArrayList<a_2> cues = new ArrayList<>();
    // The array starts at 32 slots and doubles whenever it is full.
    long[] cueTimesUs = new long[32];
    int cueCount = 0;
    h_2 subripData = new h_2(bytes, length);

    String currentLine;
    while ((currentLine = subripData.e()) != null) {
      if (currentLine.length() != 0) {
        // Parse and check the index line.
        try {
          // Any line that is not an integer is skipped, so decoding picks up again at the next
          // index line.
          Integer.parseInt(currentLine);
        } catch (NumberFormatException e) {
          continue;
        }

        currentLine = subripData.e();
        if (currentLine == null) {
          break;
        }
        Matcher matcher = TIMECODE_PATTERN.matcher(currentLine);
        // If the timing line does not match, the cue is dropped and scanning goes on from the next
        // line.
        if (matcher.matches()) {
          // Parse timecodes.
          long timeUs = parseTimestamp(matcher, TIMECODE);
          if (cueCount == cueTimesUs.length) {
            cueTimesUs = Arrays.copyOf(cueTimesUs, cueCount * 2);
          }
          cueTimesUs[cueCount++] = timeUs;
          boolean haveEndTimecode = !TextUtils.isEmpty(matcher.group(END_TIMECODE));
          if (haveEndTimecode) {
            timeUs = parseTimestamp(matcher, END_TIMECODE);
            if (cueCount == cueTimesUs.length) {
              cueTimesUs = Arrays.copyOf(cueTimesUs, cueCount * 2);
            }
            cueTimesUs[cueCount++] = timeUs;
          }

          // Read and parse the text and tags.
          textBuilder.setLength(0);
          // isEmpty is also true for null, so the text ends at a blank line or at the end of
          // input.
          while (!TextUtils.isEmpty(currentLine = subripData.e())) {
            if (textBuilder.length() > 0) {
              textBuilder.append("<br>");
            }
            textBuilder.append(currentLine.trim());
          }
          Spanned text = Html.fromHtml(textBuilder.toString());

          a_2 cue = new a_2(text, Float.MIN_VALUE, Float.MIN_VALUE);
          cues.add(cue);
          if (haveEndTimecode) {
            // The null entry keeps cues aligned with cueTimesUs, one entry for each time.
            cues.add(null);
          }
        }
      }
    }

    a_2[] cuesArray = new a_2[cues.size()];
    cues.toArray(cuesArray);
    long[] cueTimesUsArray = Arrays.copyOf(cueTimesUs, cueCount);
    return new ri.d_2(10, cuesArray, cueTimesUsArray);
  }

  /**
   * "01:02:03,450" gives 3600000+120000+3000+450 = 3723450 ms, returned as 3723450000 µs. The
   * fraction is added as plain milliseconds, so ",5" counts as 5 ms.
   */
  public static long parseTimestamp(Matcher matcher, int groupOffset) {
    long timestampMs = matcher.group(groupOffset + 1) != null
        ? Long.parseLong(matcher.group(groupOffset + 1)) * 60 * 60 * 1000 : 0;
    timestampMs += Long.parseLong(matcher.group(groupOffset + 2)) * 60 * 1000;
    timestampMs += Long.parseLong(matcher.group(groupOffset + 3)) * 1000;
    timestampMs += Long.parseLong(matcher.group(groupOffset + 4));
    return timestampMs * 1000;
  }
}
