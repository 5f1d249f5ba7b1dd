/*
 * Scans the trace once, remembering the latest index of each element. When an element recurs, the
 * stretch since its last index is compared with the stretch that follows. If the two match, the
 * copy is kept only while the run count is below maxRepeats, and the scan jumps past it. For
 * example, with maxRepeats 2, A B A B A B C becomes A B A B C.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Collapses repeating sections of trace elements in a stack trace.
 */
public class StackTraceRepeatCollapser implements StackTraceFilter {

   public final int maxRepeats;

   public StackTraceRepeatCollapser(int maxRepeats) {
      this.maxRepeats = maxRepeats;
   }

   @Override
   public StackTraceElement[] filter(StackTraceElement[] traceElements) {
      int mr = maxRepeats;
      // Maps each element to the index where it last started a scan step; repeated sections are
      // detected against that index.
      Map<StackTraceElement, Integer> visitedElements = new HashMap<>();
      // The output never exceeds the input, so a buffer of the input length always fits.
      StackTraceElement[] tempBuffer = new StackTraceElement[traceElements.length];

      int idx = 0;
      int bufIdx = 0;
      int repeats = 1;
      while(idx < traceElements.length) {
         // get curr and if already seen - check if repeat
         StackTraceElement currElement = traceElements[idx];
         int currIdx = idx;
         Integer prevSeen = visitedElements.get(currElement);
         boolean isRepeat = false;
         if(prevSeen != null) {
            // the section since the previous occurrence may repeat right here
            int prevIdx = prevSeen;
            int elementCount = idx - prevIdx;
            // A repeat is possible only when a full section still fits before the end of the
            // array.
            if(idx + elementCount <= traceElements.length) {
               isRepeat = true;
               for(int i = 0; i < elementCount; i++) {
                  StackTraceElement prevElm = traceElements[prevIdx + i];
                  StackTraceElement nextElm = traceElements[idx + i];
                  if(!prevElm.equals(nextElm)) {
                     isRepeat = false;
                     break;
                  }
               }
               // keep the section while under the repeat limit
               if(isRepeat) {
                  int sectionLength = idx - prevSeen;
                  // repeats starts at 1 and counts the first copy, so with maxRepeats 1 or less
                  // every repeated copy is dropped.
                  if(repeats < mr) {
                     System.arraycopy(traceElements, idx, tempBuffer, bufIdx, sectionLength);
                     bufIdx += sectionLength;
                     repeats++;
                  }
                  // skip past this repeated section
                  sectionLength--;
                  // One less than the section length is added because idx++ below supplies the
                  // last step.
                  idx += sectionLength;
               }
            }
         }

         if(!isRepeat) {
            tempBuffer[bufIdx] = traceElements[idx];
            bufIdx++;
            // Any non-repeating element restarts the count for the next run.
            repeats = 1;
         }
         // record seen
         visitedElements.put(currElement, currIdx);
         idx++;
      }
      StackTraceElement[] filteredStack = new StackTraceElement[bufIdx];
      System.arraycopy(tempBuffer, 0, filteredStack, 0, bufIdx);
      // When nothing was removed, the input array itself is returned rather than a copy.
      return bufIdx < traceElements.length ? filteredStack : traceElements;
   }
}
