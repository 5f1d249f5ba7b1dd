package com.dsi.ant.message.fromhost;

import com.dsi.ant.message.MessageUtils;

/** Message to change the search priority of a channel. */
public final class ChannelSearchPriorityMessage extends AntMessageFromHost
{
   // Message type
   public static final MessageFromHostType MY_TYPE = MessageFromHostType.CHANNEL_SEARCH_PRIORITY;
   
   /**The minimum priority requested by the library. */
   public final static int LIB_MIN_SEARCH_PRIORITY = 4 ;
   
   /**The maximum priority requested by the library. */
   public final static int LIB_MAX_SEARCH_PRIORITY = 11 ;
   
   /**
    * Integer division: (11 + 4) / 2 = 7, which stays within the library range.
    */
   public final static int LIB_DEFAULT_SEARCH_PRIORITY = (LIB_MAX_SEARCH_PRIORITY + LIB_MIN_SEARCH_PRIORITY)/2 ;
      
   // Offsets
   /**Offset of channel search priority number */
   public static final int OFFSET_SEARCH_PRIORITY = 1;
   
   // Sizes
   /**Size of channel search priority */
   public static final int SIZE_SEARCH_PRIORITY = 1;
   
   public final int mSearchPriority;
   
   /**
    * Create a ChannelSearchPriority message. 
    * 
    * @param searchPriority  The priority of the channel. Must be between
    * LIB_MIN_SEARCH_PRIORITY and LIB_MAX_SEARCH_PRIORITY. Values
    * outside this range are rejected.
    * 
    */
   public ChannelSearchPriorityMessage(int searchPriority)
   {
      // Only priorities 4 to 11 are accepted, even though the message byte could carry more.
      checkIsValidRange(searchPriority, LIB_MIN_SEARCH_PRIORITY,
         LIB_MAX_SEARCH_PRIORITY);
      mSearchPriority = searchPriority;
   }
   
   public static void checkIsValidRange(int searchPriority, int min, int max)
   {
      // Both bounds are inclusive, so min and max themselves are valid.
      if(searchPriority < min || searchPriority > max)
      {
         throw new IllegalArgumentException("Invalid search priority range: "
            + searchPriority);
      }
   }
   
   /**
    * Get the channel's search priority
    */
   public int getChannelSearchPriority()
   {
      return mSearchPriority;
   }
   
   @Override
   public byte[] getMessageContent(int channelNumber, int messageId)
   {
      // Two bytes: the channel number at index 0 and the priority at OFFSET_SEARCH_PRIORITY.
      byte[] content = new byte[1 + SIZE_SEARCH_PRIORITY];
      
      MessageUtils.placeInArray(channelNumber , content, 0);
      
      MessageUtils.placeInArray(mSearchPriority, content, OFFSET_SEARCH_PRIORITY, SIZE_SEARCH_PRIORITY);
      
      return content;
   }
   
   @Override public MessageFromHostType getMessageType()
   {
      return MY_TYPE;
   }
   
   @Override public String toString()
   {
      StringBuilder out = new StringBuilder(toStringHeader());
      out.append("\n  ").append("Search priority=").append(mSearchPriority);
      return out.toString();
   }
   
   /**
    * Creates a ChannelSearchPriorityMessage object from a sent ANT message byte array
    * @param m Message payload
    */
   public ChannelSearchPriorityMessage(byte[] m)
   {
      // The field is assigned before the check. An out-of-range payload still throws, so no
      // instance escapes with a priority outside 4 to 11.
      mSearchPriority = (int)MessageUtils.numberFromBytes(m, OFFSET_SEARCH_PRIORITY, SIZE_SEARCH_PRIORITY);
      checkIsValidRange(mSearchPriority, LIB_MIN_SEARCH_PRIORITY,
         LIB_MAX_SEARCH_PRIORITY);
   }
}
