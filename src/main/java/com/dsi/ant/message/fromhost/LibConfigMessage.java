package com.dsi.ant.message.fromhost;

import com.dsi.ant.message.LibConfig;
import com.dsi.ant.message.MessageUtils;

/** Message to configure which extra data (channel ID, RSSI, Rx timestamp) is provided with received messages. */
public final class LibConfigMessage extends AntMessageFromHost
{
   // Message type
   public static final MessageFromHostType MY_TYPE = MessageFromHostType.LIB_CONFIG;
   
   /** Channel ID output bitmask. */
   public final static int BITMASK_CHANNEL_ID_OUTPUT = 0x80;

   /** RSSI output bitmask. */
   public final static int BITMASK_RSSI_OUTPUT = 0x40;

   /** Rx Timestamp output bitmask. */
   public final static int BITMASK_RX_TIMESTAMP = 0x20;

   // Offsets
   /**Offset of flag byte */
   public final static int OFFSET_LIBCONFIG_FLAGS = 1;
   
   // Sizes
   /**Size of configuration request flags */
   public final static int SIZE_LIBCONFIG_FLAGS = 1;
   
   public final LibConfig mLibConfig;

  /**
   * Constructor
   * 
   * @param libConfig Lib config bitfield
  */
   public LibConfigMessage(LibConfig libConfig)
   {
      // libConfig is stored as given. getMessageContent reads its flags, so it must not be null by
      // the time content is built.
      mLibConfig = libConfig;
   }

  /**
   * @return lib config bit field
  */
   public LibConfig getLibConfig()
   {
      return mLibConfig;
   }

   @Override
   public byte[] getMessageContent(int channelNumber, int messageId)
   {
      byte[] content = new byte[1 + SIZE_LIBCONFIG_FLAGS];

      MessageUtils.placeInArray(0L, content, 1, 0);
      // The enabled options are ORed into one byte. With all three enabled the byte is 0xE0, with
      // only RSSI it is 0x40, and the low five bits are always zero.
      MessageUtils.placeInArray((mLibConfig.getEnableRxTimestampOutput() ? BITMASK_RX_TIMESTAMP : 0x00)
                                | (mLibConfig.getEnableRssiOutput() ? BITMASK_RSSI_OUTPUT : 0x00)
                                | (mLibConfig.getEnableChannelIdOutput() ? BITMASK_CHANNEL_ID_OUTPUT : 0x00),
                                content, OFFSET_LIBCONFIG_FLAGS);

      return content;
   }

   @Override public MessageFromHostType getMessageType()
   {
      return MY_TYPE;
   }

   @Override public String toString()
   {
      StringBuilder out = new StringBuilder(toStringHeader());

      out.append("\n  ").append(mLibConfig);

      return out.toString();
   }

  /**
   * Creates a LibConfigMessage object from a sent ANT message byte array
   * @param m Message payload
  */
   public LibConfigMessage(byte[] m)
   {
      // Only the three masked bits are tested, so any other bits in the flag byte are ignored when
      // reading.
      this(new LibConfig(MessageUtils.isFlagSet(BITMASK_CHANNEL_ID_OUTPUT, m, OFFSET_LIBCONFIG_FLAGS),
                         MessageUtils.isFlagSet(BITMASK_RSSI_OUTPUT,       m, OFFSET_LIBCONFIG_FLAGS),
                         MessageUtils.isFlagSet(BITMASK_RX_TIMESTAMP,      m, OFFSET_LIBCONFIG_FLAGS)));
   }
}
