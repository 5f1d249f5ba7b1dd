package com.dsi.ant.message.fromhost;

import com.dsi.ant.message.MessageUtils;

import unnamed.StringHelpers;

/** Message to change the channel frequency. */
public final class ChannelRfFrequencyMessage extends AntMessageFromHost
{
   // Message type
   public static final MessageFromHostType MY_TYPE = MessageFromHostType.CHANNEL_RF_FREQUENCY;
   
   /** The value used to compute the real RF frequency by adding it to the RF
       frequency value. */
   public static final int RF_FREQUENCY_BASE_VALUE = 2400;
   
   /** The minimum RF frequency offset value of how much to add to the RF
       Frequency Base Value. */
   public static final int MIN_RF_FREQUENCY = 0x00;
   
   /** The maximum RF frequency offset value in MHz. */
   public static final int MAX_RF_FREQUENCY = 0x7C;
   
   // Offsets
   /**Offset of channel RF frequency */
   public static final int OFFSET_RF_FREQUENCY = 1;
   
   // Sizes
   /**Size of channel RF frequency */
   public static final int SIZE_RF_FREQUENCY = 1;
   
   public final int mRfFrequencyOffset;
   
   /**
    * Create a ChannelRfFrequency message. 
    * 
    * @param rfFrequencyOffset The offset of how much to add to the RF Frequency
    * Base Value to produce the RF Frequency in MHz (0-124).
    */
   public ChannelRfFrequencyMessage(int rfFrequencyOffset)
   {
      // Inclusive range 0-124 (0x7C), so the real frequency is always 2400-2524 MHz.
      if(!inRange(rfFrequencyOffset))
      {
         throw new IllegalArgumentException("RF Frequency out of range");
      }
      // Only reached for a valid offset, so every instance holds an offset in 0-124.
      mRfFrequencyOffset = rfFrequencyOffset;
   }
   
   /**
    * Shared with FrequencyAgilityMessage, so changing the range here also changes which agility
    * frequencies are accepted.
    */
   public static final boolean inRange(int rfFrequencyOffset)
   {
      return MessageUtils.inRange(rfFrequencyOffset, MIN_RF_FREQUENCY,
         MAX_RF_FREQUENCY);
   }
   
   /**
    * Gets the RF Frequency.
    * 
    * @param rfFrequencyOffset The RF frequency offset to get the true RF
    * Frequency for.
    * 
    * @return The RF frequency in MHz
    */
   public static int getRealRfFrequency(int rfFrequencyOffset)
   {
      // No range check is done here. For example, an offset of 66 gives 2466 MHz.
      return rfFrequencyOffset + RF_FREQUENCY_BASE_VALUE;
   }
   
   /**
    * Gets the RF frequency offset from base frequency, for use in a
    * Channel RF Frequency message.
    * 
    * @param realRfFrequency The real RF frequency to get the RF frequency
    * offset for (MHz).
    * 
    * @return The RF frequency offset.
    */
   public static int getRfFrequencyOffset(int realRfFrequency)
   {
      // Inverse of getRealRfFrequency, with no range check: 2466 gives 66, and anything below 2400
      // gives a negative offset. Callers should pass the result through inRange before building a
      // message.
      return realRfFrequency - RF_FREQUENCY_BASE_VALUE;
   }
   
   /**
    * Get RF frequency (0-124). - This is offset from 2400 Mhz,
    * i.e. 2466MHz = 66.
    */
   public int getRfFrequency()
   {
      return mRfFrequencyOffset;
   }
   
   /**
    * Get RF frequency in MHz.
    */
   public int getRealRfFrequency()
   {
      return getRealRfFrequency(mRfFrequencyOffset);
   }
   
   @Override
   public byte[] getMessageContent(int channelNumber, int messageId)
   {
      // Two bytes: the channel number at index 0 and the one-byte offset at OFFSET_RF_FREQUENCY.
      byte[] content = new byte[1 + SIZE_RF_FREQUENCY];
      
      MessageUtils.placeInArray(channelNumber, content, 0);
      
      MessageUtils.placeInArray(mRfFrequencyOffset, content, OFFSET_RF_FREQUENCY, SIZE_RF_FREQUENCY);
      
      return content;
   }
   
   @Override public MessageFromHostType getMessageType()
   {
      return MY_TYPE;
   }
   
   @Override public String toString()
   {
      StringBuilder out = new StringBuilder(toStringHeader());
      out.append("\n  ").append("RF frequency=").append(getRealRfFrequency()).append("MHz").append(" (");
      return StringHelpers.appendIntString(out, mRfFrequencyOffset, ")");
   }
   
   /**
    * Creates a ChannelRfFrequencyMessage object from a sent ANT message byte array
    * @param m Message payload
    */
   public ChannelRfFrequencyMessage(byte[] m)
   {
      // Goes through the checking constructor, so a payload byte above 124 throws
      // IllegalArgumentException.
      this((int)MessageUtils.numberFromBytes(m, OFFSET_RF_FREQUENCY, SIZE_RF_FREQUENCY));
   }
}
