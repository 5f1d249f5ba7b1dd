/*
 * Reads one sample as a sequence of size-and-type boxes from the start of the given data up to the
 * given size. Each vttc box becomes one cue, built from its sttg settings and payl text. All other
 * top-level boxes are skipped, and the cues are returned as a FixedCueTrack.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Decodes mp4/webvtt subtitle samples into cues.
 */
public final class Mp4WebvttSubtitleDecoder extends ExoDecoderOwner {

  public final AmfInput sampleBuffer;
  public final VttCue.Builder cueBuilder;

  public Mp4WebvttSubtitleDecoder() {
    super("");

    sampleBuffer = new AmfInput();
    cueBuilder = new VttCue.Builder();

  }

  @Override
  public TimedSubtitle parse(byte[] data, int size, boolean reset)
      throws DecodeException {
    // The reusable reader is pointed at the new array on each call, so reading always begins at
    // index 0 and stops at size.
    sampleBuffer.data = data;
    sampleBuffer.limit = size;
    sampleBuffer.position = 0;
    List<SubtitleCue> resultingCueList = new ArrayList<>();
    while (sampleBuffer.bytesLeft() > 0) {
      if (sampleBuffer.bytesLeft() < 8) {
        throw new DecodeException("Incomplete Mp4Webvtt Top Level box header found.");
      }
      // Each box header is 8 bytes, a size followed by a type, and the size includes the header.
      int boxSize = sampleBuffer.readInt();
      int boxType = sampleBuffer.readInt();
      if (boxType == 1987343459) { // "vttc" box
        // Tracks the bytes left inside this vttc box; for example, a 40-byte box leaves 32 bytes
        // for its inner boxes.
        int remaining = boxSize - 8;
        cueBuilder.reset();
        while (remaining > 0) {
          if (remaining < 8) {
            throw new DecodeException("Incomplete vtt cue box header found.");
          }
          int innerBoxSize = sampleBuffer.readInt();
          int innerBoxType = sampleBuffer.readInt();
          remaining -= 8;
          int cueAtomDataSize = innerBoxSize - 8;
          // The inner box body is read as a string at the current position, then skipped, so the
          // next header follows it; inner boxes of other types are still consumed.
          String boxData = BinarySearchUtil.readString(sampleBuffer.data, sampleBuffer.position, cueAtomDataSize);
          sampleBuffer.skipBytes(cueAtomDataSize);
          remaining -= cueAtomDataSize;
          if (innerBoxType == 1937011815) { // "sttg" box
            VttCueParser.parseSettings(boxData, cueBuilder);
          } else if (innerBoxType == 1885436268) { // "payl" box
            VttCueParser.parseCueText(null, boxData.trim(), cueBuilder, Collections.emptyList());
          } // Other box types are ignored.
        }
        // The shared builder is reset at the start of each vttc box, and a cue is added even when
        // the box had no payl child.
        resultingCueList.add(cueBuilder.build());
      } else {
        // The body of a non-cue box is skipped, so a box of size 8 skips nothing.
        sampleBuffer.skipBytes(boxSize - 8);
      }
    }
    return new FixedCueTrack(resultingCueList);
  }

}
