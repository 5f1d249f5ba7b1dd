/*
 * Debug logger that prefixes each message with a bracketed tag list and writes it under a fixed
 * Android log tag, deciding once, at construction, whether debug output is enabled.
 */
package unnamed;

import android.util.Log;

import java.util.Locale;

public class TaggedLogger
{
	public final String prefix;
	public final String tag;
	public final int level;

	public TaggedLogger(String prefix, String... tags)
	{
		String tagPart;

		if (tags.length == 0)
		{
			tagPart = "";
		}
		else
		{
			StringBuilder builder = new StringBuilder();
			builder.append('[');
			for (String tag : tags)
			{
				// The builder already holds "[", so a length above 1 means a tag was written; tags
				// "a" and "b" give "[a,b] ".
				if (builder.length() > 1)
				{
					builder.append(",");
				}

				builder.append(tag);
			}

			builder.append(']').append(' ');
			tagPart = builder.toString();
		}

		this.prefix = tagPart;

		this.tag = prefix;
		new com.google.android.gms.common.internal.GmsLogger(prefix);

		// Finds the lowest loggable level from VERBOSE (2) up to ASSERT (7); if none is loggable,
		// level ends at 8, which turns log() into a no-op.
		int level = 2;
		while (Log.ASSERT >= level && !Log.isLoggable(tag, level))
		{
			level += 1;
		}
		this.level = level;
	}

	public void log(String format, Object... args)
	{
		if (level <= Log.DEBUG)
		{
			String message = format;
			// String.format runs only when arguments are given, so a message containing % with no
			// arguments is logged verbatim.
			if (args.length > 0)
			{
				message = String.format(Locale.US, format, args);
			}

			Log.d(tag, prefix.concat(message));
		}
	}
}
