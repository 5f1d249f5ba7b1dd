package com.dsi.ant.message.fromhost;

import com.dsi.ant.message.MessageUtils;

/** Message to set frequencies used in frequency agility. */
public final class FrequencyAgilityMessage extends AntMessageFromHost
{
   // Message type
   public static final MessageFromHostType MY_TYPE = MessageFromHostType.FREQUENCY_AGILITY;
   
   /** Offset of frequency 1 in the message. */
   public static final int OFFSET_FREQUENCY_ONE = 1;
   
   /** Offset of frequency 2 in the message. */
   public static final int OFFSET_FREQUENCY_TWO = 2;
   
   /** Offset of frequency 3 in the message. */
   public static final int OFFSET_FREQUENCY_THREE = 3;
   
   /**
    * Each value is an offset from 2400 MHz, not a frequency in MHz.
    */
   public final int mFrequencyOne, mFrequencyTwo, mFrequencyThree;
   
   /**
    * Create a FrequencyAgilityMessage. 
    *  
    * @param frequencyOne Frequency 1 offset relative to ANT frequency base.
    * @param frequencyTwo Frequency 2 offset relative to ANT frequency base.
    * @param frequencyThree Frequency 3 offset relative to ANT frequency base.
    */
   public FrequencyAgilityMessage(int frequencyOne, int frequencyTwo, int frequencyThree)
   {
      // Each frequency uses the same 0-124 rule as a single channel RF frequency. The checks run
      // in order, so when several values are bad, the exception names the first one.
      if (ChannelRfFrequencyMessage.inRange(frequencyOne) == false)
      {
         throw new IllegalArgumentException("Frequency 1 out of range");
      }
      
      if (ChannelRfFrequencyMessage.inRange(frequencyTwo) == false)
      {
         throw new IllegalArgumentException("Frequency 2 out of range");
      }
      
      if (ChannelRfFrequencyMessage.inRange(frequencyThree) == false)
      {
         throw new IllegalArgumentException("Frequency 3 out of range");
      }
      
      // Fields are set only after all three checks pass, so a partly valid set never creates an
      // object.
      mFrequencyOne = frequencyOne;
      mFrequencyTwo = frequencyTwo;
      mFrequencyThree = frequencyThree;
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
      // Delegates so both message types convert offsets the same way. For example, an offset of 3
      // gives 2403 MHz.
      return ChannelRfFrequencyMessage.getRealRfFrequency(rfFrequencyOffset);
   }
   
   /**
    * @return Channel Frequency 1 offset relative to ANT frequency base in MHz.
    */
   public int getFrequencyOne()
   {
      return mFrequencyOne;
   }
   
   /**
    * @return Channel Frequency 3 offset relative to ANT frequency base in MHz.
    */
   public int getFrequencyThree()
   {
      return mFrequencyThree;
   }
   
   /**
    * @return Channel Frequency 2 offset relative to ANT frequency base in MHz.
    */
   public int getFrequencyTwo()
   {
      return mFrequencyTwo;
   }
   
   @Override
   public byte[] getMessageContent(int channelNumber, int messageId)
   {
      // Four bytes: the channel byte plus one byte for each frequency at offsets 1, 2 and 3.
      byte[] content = new byte[1 + 3 ];
      
      MessageUtils.placeInArray(channelNumber , content, 1, 0 );
      MessageUtils.placeInArray(mFrequencyOne, content, OFFSET_FREQUENCY_ONE );
      MessageUtils.placeInArray(mFrequencyTwo, content, OFFSET_FREQUENCY_TWO );
      MessageUtils.placeInArray(mFrequencyThree, content, OFFSET_FREQUENCY_THREE );
      
      return content;
   }
   
   @Override public MessageFromHostType getMessageType()
   {
      return MY_TYPE;
   }
   
   @Override public String toString()
   {
      StringBuilder out = new StringBuilder(toStringHeader());
      
      // Each line shows the real frequency first and the raw offset in brackets, for example
      // "2403MHz (3)".
      out.append("\n  ").append("Frequency 1=").append(getRealRfFrequency(mFrequencyOne)).append("MHz");
      out.append(" (").append(mFrequencyOne).append(")");
      
      out.append("\n  ").append("Frequency 2=").append(getRealRfFrequency(mFrequencyTwo)).append("MHz");
      out.append(" (").append(mFrequencyTwo).append(")");
      
      out.append("\n  ").append("Frequency 3=").append(getRealRfFrequency(mFrequencyThree)).append("MHz");
      out.append(" (").append(mFrequencyThree).append(")");
      
      return out.toString();
   }
   
   /**
    * Creates a FrequencyAgilityMessage object from a sent ANT message byte array
    * @param m Message payload
    */
   public FrequencyAgilityMessage(byte[] m)
   {
      // Each frequency is read as a single byte and passed to the checking constructor, so a
      // payload byte above 124 throws.
      this ((int)MessageUtils.numberFromByte(m,OFFSET_FREQUENCY_ONE ), 
            (int)MessageUtils.numberFromByte(m, OFFSET_FREQUENCY_TWO ), 
            (int)MessageUtils.numberFromByte(m, OFFSET_FREQUENCY_THREE ));
   }
}
