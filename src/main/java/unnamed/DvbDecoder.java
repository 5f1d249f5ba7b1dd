/*
 * Decodes a buffer of DVB subtitle segments into bitmap cues in two passes over shared parser
 * state. The first pass walks the segments and stores page, region, CLUT, object and display
 * definitions in the parser's SubtitleService, keeping ancillary-page CLUTs and objects apart. The
 * second pass draws every region named by the current page composition onto one reusable bitmap
 * through the parser's canvas, crops each drawn region into its own bitmap, and positions it as a
 * fraction of the display size. State from earlier calls persists unless reset is true or a page
 * composition with non-zero state arrives.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A subtitle decoder for DVB subtitles.
 */
public final class DvbDecoder extends ExoDecoderOwner {

  public final DvbParser parser;

  /**
   * @param initializationData Initialization data for the decoder. Its first entry must consist of
   *     two bytes specifying the page id, followed by two bytes specifying the ancillary page id.
   */
  public DvbDecoder(List<byte[]> initializationData) {
    super("DvbDecoder");
    int subtitlePageId;
    int ancillaryPageId;
    // The first initialization entry is read as two big-endian 16-bit ids; for example, bytes 0x00
    // 0x01 0x00 0x02 give page id 1 and ancillary page id 2. A missing entry or one shorter than
    // four bytes throws.
    byte[] data = initializationData.get(0);
    subtitlePageId = ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
    ancillaryPageId = ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
    parser = new DvbParser(subtitlePageId, ancillaryPageId);
  }

  @Override
  public SubtitleOutput decode(byte[] data, int size, boolean reset) {
    // A reset drops every stored definition, including the ancillary ones, so nothing from earlier
    // buffers is drawn.
    if (reset) {
      DvbParser.SubtitleService service = this.parser.subtitleService;
      service.regions.clear();
      service.cluts.clear();
      service.objects.clear();
      service.ancillaryCluts.clear();
      service.ancillaryObjects.clear();
      service.displayDefinition = null;
      service.pageComposition = null;
    }
    DvbParser parser = this.parser;
    ParsableBitArray dataBitArray = new ParsableBitArray(data, size);
    // Each segment starts with the 0x0F sync byte and a 6 byte header.
    while (dataBitArray.bitsLeft() >= 48 && dataBitArray.readBits(8) == 15) {
      DvbParser.SubtitleService service = parser.subtitleService;
      int segmentType = dataBitArray.readBits(8);
      int pageId = dataBitArray.readBits(16);
      int dataFieldLength = dataBitArray.readBits(16);
      // The header fields are whole bytes, so byteOffset marks the exact start of the data field.
      Assertions.checkState(dataBitArray.bitOffset == 0);
      // Byte position where the data field ends; the step at the end of the loop jumps here
      // whatever amount the segment's own parsing read.
      int dataFieldLimit = dataBitArray.byteOffset + dataFieldLength;
      // A field that runs past the buffer consumes all remaining bits, so the loop condition fails
      // next and decoding keeps only what was parsed before this segment.
      if (dataFieldLength * 8 > dataBitArray.bitsLeft()) {
        Log.w("DvbParser", "Data field length exceeds limit");
        dataBitArray.skipBits(dataBitArray.bitsLeft());
        continue;
      }
      switch (segmentType) {
        case 16: // page composition
          if (pageId == service.subtitlePageId) {
            DvbParser.PageComposition current = service.pageComposition;
            int timeOutSecs = dataBitArray.readBits(8);
            int version = dataBitArray.readBits(4);
            int state = dataBitArray.readBits(2);
            dataBitArray.skipBits(2);
            // The first two bytes (timeout, 4-bit version, 2-bit state, 2 reserved bits) are
            // consumed; each region entry that follows takes 6 bytes, so a length of 14 yields two
            // regions.
            dataFieldLength -= 2;
            SparseArray<DvbParser.PageRegion> regions = new SparseArray<>();
            while (dataFieldLength > 0) {
              int regionId = dataBitArray.readBits(8);
              dataBitArray.skipBits(8);
              int regionHorizontalAddress = dataBitArray.readBits(16);
              int regionVerticalAddress = dataBitArray.readBits(16);
              dataFieldLength -= 6;
              regions.put(regionId,
                  new DvbParser.PageRegion(regionHorizontalAddress, regionVerticalAddress));
            }
            DvbParser.PageComposition pageComposition =
                new DvbParser.PageComposition(timeOutSecs, version, state, regions);
            // A non-zero state replaces the page composition and clears the page's regions, CLUTs
            // and objects, while ancillary CLUTs and objects remain.
            if (pageComposition.state != 0) {
              service.pageComposition = pageComposition;
              service.regions.clear();
              service.cluts.clear();
              service.objects.clear();
              break;
            }
            // With state 0, the new composition is taken only if one already exists and its
            // version differs; when none exists yet, the page composition stays null and decode
            // returns no cues.
            if (current != null && current.version != pageComposition.version) {
              service.pageComposition = pageComposition;
            }
          }
          break;
        case 17: // region composition
          {
            DvbParser.PageComposition pageComposition = service.pageComposition;
            // Region segments are dropped until a page composition exists.
            if (pageId == service.subtitlePageId && pageComposition != null) {
              int regionId = dataBitArray.readBits(8);
              dataBitArray.skipBits(4);
              boolean regionFillFlag = dataBitArray.readBit();
              dataBitArray.skipBits(3);
              int regionWidth = dataBitArray.readBits(16);
              int regionHeight = dataBitArray.readBits(16);
              int regionLevelOfCompatibility = dataBitArray.readBits(3);
              int regionDepth = dataBitArray.readBits(3);
              dataBitArray.skipBits(2);
              int clutId = dataBitArray.readBits(8);
              int pixelCode8Bit = dataBitArray.readBits(8);
              int pixelCode4Bit = dataBitArray.readBits(4);
              int pixelCode2Bit = dataBitArray.readBits(2);
              dataBitArray.skipBits(2);
              // The fixed region header is 10 bytes; each object entry is 6 bytes, plus 2 more
              // when the object type is 1 or 2 and carries foreground and background pixel codes.
              dataFieldLength -= 10;
              SparseArray<DvbParser.RegionObject> regionObjects = new SparseArray<>();
              while (dataFieldLength > 0) {
                int objectId = dataBitArray.readBits(16);
                int objectType = dataBitArray.readBits(2);
                int objectProvider = dataBitArray.readBits(2);
                int objectHorizontalPosition = dataBitArray.readBits(12);
                dataBitArray.skipBits(4);
                int objectVerticalPosition = dataBitArray.readBits(12);
                dataFieldLength -= 6;
                int foregroundPixelCode;
                int backgroundPixelCode;
                if (objectType != 1 && objectType != 2) {
                  foregroundPixelCode = 0;
                  backgroundPixelCode = 0;
                } else {
                  foregroundPixelCode = dataBitArray.readBits(8);
                  backgroundPixelCode = dataBitArray.readBits(8);
                  dataFieldLength -= 2;
                }
                regionObjects.put(objectId, new DvbParser.RegionObject(objectType, objectProvider,
                    objectHorizontalPosition, objectVerticalPosition, foregroundPixelCode,
                    backgroundPixelCode));
              }
              DvbParser.RegionComposition regionComposition = new DvbParser.RegionComposition(
                  regionId, regionFillFlag, regionWidth, regionHeight, regionLevelOfCompatibility,
                  regionDepth, clutId, pixelCode8Bit, pixelCode4Bit, pixelCode2Bit, regionObjects);
              // With state 0 the region is updated incrementally: objects stored under the same
              // region id are copied in, and they overwrite new entries that share an object id.
              if (pageComposition.state == 0) {
                DvbParser.RegionComposition existing = service.regions.get(regionComposition.id);
                if (existing != null) {
                  SparseArray<DvbParser.RegionObject> existingObjects = existing.regionObjects;
                  for (int i = 0; i < existingObjects.size(); i++) {
                    regionComposition.regionObjects.put(
                        existingObjects.keyAt(i), existingObjects.valueAt(i));
                  }
                }
              }
              service.regions.put(regionComposition.id, regionComposition);
            }
            break;
          }
        case 18: // CLUT definition
          // When both page ids are equal, only the main tables receive the definition.
          if (pageId == service.subtitlePageId) {
            DvbParser.ClutDefinition clutDefinition =
                DvbParser.parseClutDefinition(dataBitArray, dataFieldLength);
            service.cluts.put(clutDefinition.id, clutDefinition);
            break;
          }
          if (pageId == service.ancillaryPageId) {
            DvbParser.ClutDefinition clutDefinition =
                DvbParser.parseClutDefinition(dataBitArray, dataFieldLength);
            service.ancillaryCluts.put(clutDefinition.id, clutDefinition);
          }
          break;
        case 19: // object data
          if (pageId == service.subtitlePageId) {
            DvbParser.ObjectData objectData = DvbParser.parseObjectData(dataBitArray);
            service.objects.put(objectData.id, objectData);
            break;
          }
          if (pageId == service.ancillaryPageId) {
            DvbParser.ObjectData objectData = DvbParser.parseObjectData(dataBitArray);
            service.ancillaryObjects.put(objectData.id, objectData);
          }
          break;
        case 20: // display definition
          if (pageId == service.subtitlePageId) {
            dataBitArray.skipBits(4);
            boolean displayWindowFlag = dataBitArray.readBit();
            dataBitArray.skipBits(3);
            int width = dataBitArray.readBits(16);
            int height = dataBitArray.readBits(16);
            int horizontalPositionMinimum;
            int horizontalPositionMaximum;
            int verticalPositionMinimum;
            int verticalPositionMaximum;
            // Without a display window, the window covers the whole display, from 0 to width and
            // from 0 to height.
            if (displayWindowFlag) {
              horizontalPositionMinimum = dataBitArray.readBits(16);
              horizontalPositionMaximum = dataBitArray.readBits(16);
              verticalPositionMinimum = dataBitArray.readBits(16);
              verticalPositionMaximum = dataBitArray.readBits(16);
            } else {
              horizontalPositionMaximum = width;
              verticalPositionMaximum = height;
              horizontalPositionMinimum = 0;
              verticalPositionMinimum = 0;
            }
            service.displayDefinition = new DvbParser.DisplayDefinition(width, height,
                horizontalPositionMinimum, horizontalPositionMaximum, verticalPositionMinimum,
                verticalPositionMaximum);
          }
          break;
        default:
          break;
      }
      // Skip to the end of the segment's data field.
      Assertions.checkState(dataBitArray.bitOffset == 0);
      // Skips any bytes the segment left unread, which covers unknown segment types and segments
      // for other page ids.
      int bytesToSkip = dataFieldLimit - dataBitArray.byteOffset;
      Assertions.checkState(dataBitArray.bitOffset == 0);
      dataBitArray.byteOffset += bytesToSkip;
      dataBitArray.assertValidOffset();
    }
    DvbParser.SubtitleService service = parser.subtitleService;
    DvbParser.PageComposition pageComposition = service.pageComposition;
    List<Cue> cues;
    // Without a page composition, an empty cue list is returned, even when regions are stored.
    if (pageComposition == null) {
      cues = Collections.emptyList();
    } else {
      DvbParser.DisplayDefinition displayDefinition = service.displayDefinition;
      if (displayDefinition == null) {
        displayDefinition = parser.defaultDisplayDefinition;
      }
      Bitmap bitmap = parser.bitmap;
      // The bitmap is one pixel larger than the display definition on each axis, for example 720
      // by 576 for width 719 and height 575; it is reallocated, and the canvas rebound, only when
      // that size changes.
      if (bitmap == null
          || displayDefinition.width + 1 != bitmap.getWidth()
          || displayDefinition.height + 1 != parser.bitmap.getHeight()) {
        Bitmap newBitmap = parser.bitmap = Bitmap.createBitmap(
            displayDefinition.width + 1, displayDefinition.height + 1, Bitmap.Config.ARGB_8888);
        parser.canvas.setBitmap(newBitmap);
      }
      List<Cue> cueList = new ArrayList<>();
      SparseArray<DvbParser.PageRegion> pageRegions = pageComposition.regions;
      // Regions are visited in ascending region id, as SparseArray orders its keys; ids with no
      // stored region composition are skipped.
      for (int i = 0; i < pageRegions.size(); i++) {
        DvbParser.PageRegion pageRegion = pageRegions.valueAt(i);
        int regionId = pageRegions.keyAt(i);
        DvbParser.RegionComposition regionComposition =
            parser.subtitleService.regions.get(regionId);
        if (regionComposition == null) {
          continue;
        }
        parser.canvas.save();
        int baseHorizontalAddress =
            pageRegion.horizontalAddress + displayDefinition.horizontalPositionMinimum;
        int baseVerticalAddress =
            pageRegion.verticalAddress + displayDefinition.verticalPositionMinimum;
        // The clip stops drawing from leaving the region or passing the display window's maximum.
        int clipRight = Math.min(regionComposition.width + baseHorizontalAddress,
            displayDefinition.horizontalPositionMaximum);
        int clipBottom = Math.min(regionComposition.height + baseVerticalAddress,
            displayDefinition.verticalPositionMaximum);
        parser.canvas.clipRect(baseHorizontalAddress, baseVerticalAddress, clipRight, clipBottom);
        DvbParser.ClutDefinition clutDefinition =
            parser.subtitleService.cluts.get(regionComposition.clutId);
        // The CLUT is looked up in the page table first, then the ancillary table, then the
        // parser's default.
        if (clutDefinition == null) {
          clutDefinition = parser.subtitleService.ancillaryCluts.get(regionComposition.clutId);
          if (clutDefinition == null) {
            clutDefinition = parser.defaultClutDefinition;
          }
        }
        SparseArray<DvbParser.RegionObject> regionObjects = regionComposition.regionObjects;
        for (int j = 0; j < regionObjects.size(); j++) {
          int objectId = regionObjects.keyAt(j);
          DvbParser.RegionObject regionObject = regionObjects.valueAt(j);
          DvbParser.ObjectData objectData = parser.subtitleService.objects.get(objectId);
          if (objectData == null) {
            objectData = parser.subtitleService.ancillaryObjects.get(objectId);
          }
          if (objectData != null) {
            // When the object's nonModifyingColorFlag is set, a null paint is passed in place of
            // the default paint.
            Paint paint = objectData.nonModifyingColorFlag ? null : parser.defaultPaint;
            int depth = regionComposition.depth;
            int x = regionObject.horizontalPosition + baseHorizontalAddress;
            int y = regionObject.verticalPosition + baseVerticalAddress;
            Canvas canvas = parser.canvas;
            // Depth 3 selects the 8-bit table, depth 2 the 4-bit table, and any other depth the
            // 2-bit table.
            int[] clutEntries = depth == 3 ? clutDefinition.clutEntries8Bit
                : depth == 2 ? clutDefinition.clutEntries4Bit : clutDefinition.clutEntries2Bit;
            DvbParser.paintPixelDataSubBlocks(
                objectData.topFieldData, clutEntries, depth, x, y, paint, canvas);
            // The bottom field is painted from the same origin, one line lower than the top field.
            DvbParser.paintPixelDataSubBlocks(
                objectData.bottomFieldData, clutEntries, depth, x, y + 1, paint, canvas);
          }
        }
        if (regionComposition.fillFlag) {
          int depth = regionComposition.depth;
          // The fill colour is the region's pixel code for its depth looked up in the matching
          // table; for example, depth 2 indexes clutEntries4Bit with pixelCode4Bit.
          int color = depth == 3
              ? clutDefinition.clutEntries8Bit[regionComposition.pixelCode8Bit]
              : depth == 2
                  ? clutDefinition.clutEntries4Bit[regionComposition.pixelCode4Bit]
                  : clutDefinition.clutEntries2Bit[regionComposition.pixelCode2Bit];
          parser.fillRegionPaint.setColor(color);
          parser.canvas.drawRect(baseHorizontalAddress, baseVerticalAddress,
              regionComposition.width + baseHorizontalAddress,
              regionComposition.height + baseVerticalAddress, parser.fillRegionPaint);
        }
        // A cue is created only for a non-empty region that lies fully inside the bitmap; other
        // regions are drawn but yield no cue.
        if (regionComposition.width > 0 && regionComposition.height > 0
            && baseHorizontalAddress + regionComposition.width <= parser.bitmap.getWidth()
            && baseVerticalAddress + regionComposition.height <= parser.bitmap.getHeight()) {
          Bitmap cueBitmap = Bitmap.createBitmap(parser.bitmap, baseHorizontalAddress,
              baseVerticalAddress, regionComposition.width, regionComposition.height);
          float displayWidth = displayDefinition.width;
          float displayHeight = displayDefinition.height;
          // Position and size are fractions of the display definition, not of the bitmap; for
          // example, a region 360 wide at x 72 on a width of 720 gives position 0.1 and width
          // fraction 0.5.
          float widthFraction = regionComposition.width / displayWidth;
          float heightFraction = regionComposition.height / displayHeight;
          cueList.add(new Cue(cueBitmap, baseHorizontalAddress / displayWidth, 0,
              baseVerticalAddress / displayHeight, 0, widthFraction, heightFraction));
        }
        // Clearing the clipped area before restore leaves the shared bitmap transparent for the
        // next region and the next call.
        parser.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        parser.canvas.restore();
      }
      cues = Collections.unmodifiableList(cueList);
    }
    return new DvbSubtitle(cues);
  }
}
