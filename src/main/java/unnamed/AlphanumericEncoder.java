package unnamed;

public final class AlphanumericEncoder extends TextModeEncoder {

  @Override
  public void encode(EncoderContext context) {
    StringBuilder buffer = new StringBuilder();
    while (context.hasMoreCharacters()) {
      char c = context.getCurrentChar();
      context.pos++;
      encodeChar(c, buffer);
      if (buffer.length() % 3 != 0) {
        continue;
      }
      TextModeEncoder.writeNextTriplet(context, buffer);
      // Leave this mode when the look-ahead picks another one
      int newMode = Utils.lookAheadTest(context.message, context.pos, 3);
      if (newMode != 3) {
        context.newEncoding = 0; // Return to ASCII, which latches to the new mode
        break;
      }
    }
    endEncoding(context, buffer);
  }

  @Override
  public int getEncodingMode() {
    return 3;
  }

  @Override
  public int encodeChar(char c, StringBuilder sb) {
    if (c == '\r') {
      sb.append('\0'); // Carriage return
    } else if (c == '*') {
      sb.append('\u0001');
    } else if (c == '>') {
      sb.append('\u0002');
    } else if (c == ' ') {
      sb.append('\u0003');
    } else if (c >= '0' && c <= '9') {
      sb.append((char) (c - '0' + 4));
    } else if (c >= 'A' && c <= 'Z') {
      sb.append((char) (c - 'A' + 14));
    } else {
      Utils.illegalCharacter(c);
      throw null;
    }

    return 1;
  }

  @Override
  public void endEncoding(EncoderContext context, StringBuilder buffer) {
    context.updateSymbolInfo();
    final int available = context.symbolInfo.dataCapacity - context.getCodewordCount();

    int bufferLength = buffer.length();
    context.pos -= bufferLength;

    if (context.getRemainingCharacters() > 1 || available > 1 || context.getRemainingCharacters() != available) {
      context.codewords.append((char) 0x00FE);
    }
    
    if (context.newEncoding < 0) {
      context.newEncoding = 0;
    }
  }
}
