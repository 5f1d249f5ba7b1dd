/*
 * Keeps a process-wide static list of ghost mates (the local user plus multiplayer players) and
 * offers lookups over it. Mates are created from players or from the user session; the local mate
 * is added at most once, and extras can later be merged in by userId. Delays against the local
 * mate and voice activity states are derived from each mate's own data.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.util.Log;

import com.jalrilia.multiplayerengine.Player;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class GhostListManager {
    public static int mateCounter;
    public static final GhostListManager INSTANCE = null;
    public static List<GhostMate> allMates = new ArrayList<>();
    public static List<GhostMate> sessionMates = new ArrayList<>();

    /**
     * For every stored mate, copies in the extras of each entry with the same userId; later
     * entries overwrite earlier ones on shared keys. Stored mates need non-null extras, which both
     * creation paths provide.
     */
    public static final void mergeMateExtras(List<? extends GhostMate> listAddMate) {
        Intrinsics.checkNotNullParameter(listAddMate, "listAddMate");
        for (GhostMate mate : allMates) {
            for (GhostMate mateExtras : listAddMate) {
                if (mate.userId == mateExtras.userId) {
                    mate.extras.putAll(mateExtras.extras);
                }
            }
        }

    }

    /**
     * Returns the state without assigning it, except for the timer. A muted mate stays MUTE. A
     * volume above 0 returns ON and starts a non-daemon Timer that sets the mate's audioState to
     * OFF after 999 ms on that timer's thread; each such report starts a new Timer. A null volume
     * info counts as silence.
     */
    public static final GhostMate.AudioState refreshAudioState(final GhostMate mate, IRtcEngineEventHandler.AudioVolumeInfo converted_voice) {
        if (mate.audioState != GhostMate.AudioState.MUTE) {
            if ((converted_voice != null ? converted_voice.volume : 0) > 0) {
                Log.w("GhostListManager",
                        StringHelpers.newBuilderOf("refreshAudioState: Mate n°").append(mate.playerNumber).append(" : ")
                        .append(mate.name).append(" is speaking.").toString());
                // Falls back to OFF shortly after the last speaking report.
                new Timer(StringHelpers.newBuilderOf("voice").append(mate.playerNumber).toString(), false).schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mate.audioState = GhostMate.AudioState.OFF;
                    }
                }, 999L);
                return GhostMate.AudioState.ON;
            } else {
                Log.w("GhostListManager",
                        StringHelpers.newBuilderOf("refreshAudioState: Mate n°").append(mate.playerNumber).append(" : ")
                        .append(mate.name).append(" has stop speaking.").toString());
                return GhostMate.AudioState.OFF;
            }
        } else {
            Log.e("GhostListManager",
                    StringHelpers.newBuilderOf("refreshAudioState: Mate n°").append(mate.playerNumber).append(" : ")
                    .append(mate.name).append(" is muted.").toString());
            return GhostMate.AudioState.MUTE;
        }
    }

    /**
     * Builds a multiplayer mate but does not add it to the list; userId is not set. A non-numeric
     * player number throws NumberFormatException, and isVirtual is true only for the string "1".
     */
    public static final GhostMate createMate(Player player) {
        Intrinsics.checkNotNullParameter(player, "player");
        GhostMate mate = new GhostMate();
        mate.name = player.getName();
        mate.avatarUrl = player.getAvatarUrl();
        mate.type = GhostMate.MateType.MULTIPLAYER;
        String playerNumber = player.getPlayerNumber();
        Intrinsics.checkNotNullExpressionValue(playerNumber, "player.playerNumber");
        mate.playerNumber = Integer.parseInt(playerNumber);
        mate.isVirtual = player.getIsVirtualPlayer() != null
                && Intrinsics.areEqual(player.getIsVirtualPlayer(), "1");
        mate.extras = new HashMap<>();
        return mate;
    }

    /**
     * Returns 0 when there is no local mate, and otherwise the source's distance minus the local
     * mate's at the same index, cast to int; for example, 1500 and 1200 give 300.
     */
    public static final int getDelayFromLocal(GhostMate source, int index) {
        Intrinsics.checkNotNullParameter(source, "mate");
        if (findMate(GhostMate.MateType.LOCAL) == null) {
            return 0;
        }

        long time = source.getDistance(index);
        GhostMate localMate = findMate(GhostMate.MateType.LOCAL);
        if (localMate == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        return (int)(time - localMate.getDistance(index));
    }

  /**
   * Returns the first stored mate of the given type in list order, or null when none matches.
   */
  public static final GhostMate findMate(GhostMate.MateType mateType) {
      Intrinsics.checkNotNullParameter(mateType, "mateType");
      Iterator<GhostMate> iterator = allMates.iterator();

      Object element;
      boolean hasMatchingMate;
      GhostMate mate;
      do {
          if (!iterator.hasNext()) {
              element = null;
              break;
          }

          element = iterator.next();
          mate = (GhostMate)element;
          hasMatchingMate = mate.type == mateType;
      } while(!hasMatchingMate);

      return (GhostMate)element;
  }

    /**
     * Returns the live shared list, not a copy, so callers' changes affect every lookup.
     */
    public static final List<GhostMate> getMates() {
        return allMates;
    }

    public static final void addLocalMate(UserSession user) {
        GhostMate.MateType localType = GhostMate.MateType.LOCAL;
        Intrinsics.checkNotNullParameter(user, "user");
        // Keeps the local mate unique: repeated calls add nothing once a LOCAL mate exists. The
        // local mate always takes player number 1 and the small avatar thumbnail.
        if (findMate(localType) == null) {
            GhostMate mate = new GhostMate();
            mate.name = user.username;
            mate.avatarUrl = user.avatarThumbnailUrls.get(UserSession.AvatarType.TYPE_SMALL);
            mate.type = localType;
            mate.userId =
                    user.userId;
            mate.playerNumber =
                    1;
            mate.extras =
                    new HashMap<>();

            allMates.add(mate);
        }

    }
}
