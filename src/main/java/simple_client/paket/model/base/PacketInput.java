/*
 * Turns an incoming byte stream into typed packet objects: readPacket reads a two-byte id,
 * createPacket maps it through PacketType to a fresh subclass instance, and that instance's
 * readBody consumes the rest of the packet from the same stream. Subclasses read string fields
 * with readString, which takes a two-byte unsigned length and decodes that many bytes in the
 * modified UTF-8 form used by DataInput. Because every body is read straight from the shared
 * stream, readBody has to consume exactly its own bytes, or the next readPacket call will read the
 * wrong bytes as the following id.
 */
package simple_client.paket.model.base;

import com.app.main.sLog;

import java.io.DataInputStream;
import java.io.IOException;

import simple_client.paket.model.PacketErrorInput;
import simple_client.paket.model.PacketChannelDisconnectedInput;
import simple_client.paket.model.billing.PacketUserMarketPurchaseInput;
import simple_client.paket.model.billing.PacketUserMarketSelectItemInput;
import simple_client.paket.model.billing.money.PacketGetHistoryTransactionInput;
import simple_client.paket.model.game.PacketUserEmotionInput;
import simple_client.paket.model.game.PacketUserGiftInput;
import simple_client.paket.model.profile.PacketChangePasswordInput;
import simple_client.paket.model.profile.PacketChangeUserDataInput;
import simple_client.paket.model.profile.PacketResetPasswordByMailInput;
import simple_client.paket.model.profile.PacketIsAltAvailableResponse;
import simple_client.paket.model.profile.PacketNewLoginResponse;
import simple_client.paket.model.social.PacketCheckUserTableInput;
import simple_client.paket.model.social.PacketSocialInviteFriendInput;
import simple_client.paket.model.social.PacketMessageSendInput;
import simple_client.paket.model.social.PacketMessagesGetInput;
import simple_client.paket.model.social.PacketSocialFriendsGetInput;
import simple_client.paket.model.tables.PacketAddPlayerToTableErrorInput;
import simple_client.paket.model.tables.PacketTableWasDeletedInput;
import simple_client.paket.model.tables.PacketAutoTableAvailableInput;
import simple_client.paket.model.tables.PacketIsTableExistsInput;
import simple_client.paket.model.tables.PacketTablePlaceReserveInput;


public abstract class PacketInput {

	/**
	 * Called by readPacket right after the id has been consumed; implementations read their
	 * remaining fields in wire order from the same stream.
	 */
	public abstract void readBody(DataInputStream dis) throws IOException;

	/**
	 * Expects the stream to sit at the start of a packet id; returns the packet with its body
	 * already read, or throws IOException when no packet object is produced for the id or the body
	 * read fails.
	 */
	public static PacketInput readPacket(DataInputStream dis) throws IOException {

		short packetId = dis.readShort();
		sLog.logPair("PACKET_BASE_INPUT_ID = ", "" + packetId);
		PacketInput pack = createPacket(packetId);

		if (pack == null) {
			throw new IOException("Bad packet ID: " + packetId);
		}

		// The body is parsed only after the object is chosen, since only the concrete subclass
		// knows its field layout.
		pack.readBody(dis);
		return pack;
	}


	/**
	 * Chooses the concrete class by PacketType rather than by raw number. Every branch, including
	 * default, assigns a new instance, so each call yields its own object, and types without a
	 * dedicated class become PacketGenericInput holding the raw id.
	 */
	private static PacketInput createPacket(short packetId) {
		PacketType type = PacketType.get(packetId);
		sLog.log("Input packet=" + type + " " + type.getPacketId());
		PacketInput pi;
		switch (type) {
			case PACKET_AUTOREG:
				pi = new simple_client.paket.model.profile.PacketAutoRegResponse();
				break;
			case PACKET_IS_ALT_AVLIABLE:
				pi = new PacketIsAltAvailableResponse();
				break;
			case PACKET_UPDATE_MONEY:
				pi = new simple_client.paket.model.connection.PacketUpdateMoneyInput();
				break;
			case PACKET_TEST_CONNECTION:
				pi = new simple_client.paket.model.connection.PacketTestConnectionInput();
				break;
			case PACKET_MONEY_COURSE:
				pi = new simple_client.paket.model.billing.alt.PacketMoneyCourseInput();
				break;
			case PACKET_KIEVSTAR_OPTIONS:
				pi = new simple_client.paket.model.billing.mobile.KievstarOptions();
				break;
			case PACKET_ALT_OUT_REQUEST:
				pi = new simple_client.paket.model.billing.alt.PacketAltOutRequestInput();
				break;
			case PACKET_ANDROID_USER_IS_VOTE:
				pi = new simple_client.paket.model.PacketAndroidUserIsVoteInput();
				break;
			case PACKET_CHANNEL_DISCONNECTED:
				pi = new PacketChannelDisconnectedInput();
				break;
			case PACKET_FIND_OR_CREATE_TOURNAMENT_TABLE:
				// The numeric id is passed in because many of the types below build this same
				// class, so the id is the value that tells those instances apart.
				pi = new simple_client.paket.model.PacketGenericInput(packetId);
				break;
			case PACKET_UID:
				pi = new simple_client.paket.PacketUidInput();
				break;
			case PACKET_GET_HISTORY_TRANSACTION:
				pi = new PacketGetHistoryTransactionInput();
				break;
			case PACKET_CHECK_USER_TABLE:
				pi = new PacketCheckUserTableInput();
				break;
			case PACKET_TABLE_PLACE_RESERVE:
				pi = new PacketTablePlaceReserveInput();
				break;
			case PACKET_CREATE_CASH_TABLE:
				pi = new simple_client.paket.model.PacketGenericInput(packetId);
				break;
			case PACKET_END:
				pi = new simple_client.paket.model.PacketGenericInput(packetId);
				break;
			case PACKET_ADD_USER:
				pi = new simple_client.paket.model.PacketGenericInput(packetId);
				break;
			case PACKET_MOVE:
				pi = new simple_client.paket.model.PacketGenericInput(packetId);
				break;
			case PACKET_YOU_WARE_INVITED_TO_TABLE:
				pi = new simple_client.paket.model.action.PacketYouWereInvitedToTableInput();
				break;
			case PACKET_TABLE_RECONNECT:
				pi = new simple_client.paket.model.PacketGenericInput(packetId);
				break;
			case PACKET_AUTO_CASH_TABLE:
				pi = new simple_client.paket.model.PacketGenericInput(packetId);
				break;
			case PACKET_SOCIAL_INVITE_FRIEND:
				pi = new PacketSocialInviteFriendInput();
				break;
			case PACKET_AUTH_BY_HASH:
				pi = new simple_client.paket.model.PacketGenericInput(packetId);
				break;
			case PACKET_AUTO_TABLE_IS_AVAILABLE_ON_OTHER_SERVER:
				pi = new PacketAutoTableAvailableInput();
				break;
			case PACKET_ADD_WATCHER_TO_TABLE:
				pi = new simple_client.paket.model.PacketGenericInput(packetId);
				break;
			case PACKET_SOCIAL_FRIENDS_GET:
				pi = new PacketSocialFriendsGetInput();
				break;
			case VK_NEED_CAPTCHA:
				pi = new simple_client.paket.model.social.vk.PacketVkNeedCaptchaInput();
				break;
			case PACKET_FRIENDS_GET:
				pi = new simple_client.paket.model.social.PacketFriendsGetInput();
				break;
			case PACKET_INVITE_FRIEND:
				pi = new simple_client.paket.model.social.PacketInviteFriendInput();
				break;
			case PACKET_MESSAGE_SEND:
				pi = new PacketMessageSendInput();
				break;
			case PACKET_MESSAGES_GET:
				pi = new PacketMessagesGetInput();
				break;
			case PACKET_REGISTER_USER:
				pi = new simple_client.paket.model.PacketGenericInput(packetId);
				break;
			case PACKET_NEW_LOGIN_INFO:
				pi = new PacketNewLoginResponse();
				break;
			case PACKET_GAME:
				pi = new simple_client.paket.model.game.GameStatePacket();
				break;
			case PACKET_NEXT_ROUND:
				pi = new simple_client.paket.model.PacketGenericInput(packetId);
				break;
			case PACKET_GAME_WINNERS:
				pi = new simple_client.paket.model.game.WinnersPacket();
				break;
			case TEST_PING_PONG_PACKET:
				pi = new simple_client.paket.model.connection.PacketPingPongInput();
				break;
			case PACKET_ERROR:
				pi = new PacketErrorInput();
				break;
			case PACKET_FIND_TABLES:
				pi = new simple_client.paket.model.tables.FindTablesPacket();
				break;
			case PACKET_TABLE_FULL_INFO:
				pi = new simple_client.paket.model.tables.TableFullInfoPacket();
				break;
			case PACKET_ADD_PLAYER_TO_CASH_TABLE:
				pi = new simple_client.paket.model.tables.PacketAddPlayerToCashTableInput();
				break;
			case PACKET_STAND_UP_PLAYER:
				pi = new simple_client.paket.model.tables.StandUpPlayerPacket();
				break;
			case PACKET_TABLE_WAS_DELETED:
				pi = new PacketTableWasDeletedInput();
				break;
			case PACKET_USER_INFO:
				pi = new simple_client.paket.model.profile.PacketUserInfoResponse();
				break;
			case PACKET_CHECK_PROFILE_DATA:
				pi = new simple_client.paket.model.profile.PacketCheckProfileResponse();
				break;
			case PACKET_IS_TABLE_EXISTS:
				pi = new PacketIsTableExistsInput();
				break;
			case PACKET_USER_WAS_CONNECTED_FROM_OTHER_CLIENT:
				pi = new simple_client.paket.model.profile.PacketOtherClientConnectedResponse();
				break;
			case PACKET_USER_EMOTION:
				pi = new PacketUserEmotionInput();
				break;
			case PACKET_USER_GIFT:
				pi = new PacketUserGiftInput();
				break;
			case PACKET_GAME_TABLE_CHAT:
				pi = new simple_client.paket.model.game.PacketGameTableChatInput();
				break;
			case PACKET_RESET_PASSWORD_BY_MAIL:
				pi = new PacketResetPasswordByMailInput();
				break;
			case PACKET_ADD_PLAYER_TO_TABLE_ERROR:
				pi = new PacketAddPlayerToTableErrorInput();
				break;
			case PACKET_SET_STACK:
				pi = new simple_client.paket.model.game.PacketSetStackInput();
				break;
			case PACKET_TOURNAMENT_WIN_INFO:
				pi = new simple_client.paket.model.game.TournamentWinInfoPacket();
				break;
			case PACKET_USER_MARKET_INFO:
				pi = new simple_client.paket.model.billing.PacketUserMarketInfoInput();
				break;
			case PACKET_USER_MARKET_PURCHASE:
				pi = new PacketUserMarketPurchaseInput();
				break;
			case PACKET_BLINDS_UP:
				pi = new simple_client.paket.model.game.PacketBlindsUpInput();
				break;
			case PACKET_SET_AUTO_STACK_UPGRADING:
				pi = new simple_client.paket.model.PacketGenericInput(packetId);
				break;
			case PACKET_CHANGE_USER_DATA:
				pi = new PacketChangeUserDataInput();
				break;
			case PACKET_CHANGE_PASSWORD:
				pi = new PacketChangePasswordInput();
				break;
			case PACKET_USER_MARKET_SELECT_ITEM:
				pi = new PacketUserMarketSelectItemInput();
				break;
			case PACKET_GET_LAST_TABLE_INFO:
				pi = new simple_client.paket.model.tables.PacketGetLastTableInfoInput();
				break;
			case PACKET_USER_ACHIEVEMENT:
				pi = new simple_client.paket.model.ratings.AchievementPacket();
				break;
			case PACKET_USER_LEVEL_UP:
				pi = new simple_client.paket.model.ratings.LevelUpPacket();
				break;
			case PACKET_USER_ACHIEVEMENTS:
				pi = new simple_client.paket.model.ratings.AchievementsPacket();
				break;
			case PACKET_USER_RATING:
				pi = new simple_client.paket.model.ratings.PacketUserRatingInput();
				break;
			case PACKET_DAILY_BONUS:
				pi = new simple_client.paket.model.ratings.PacketDailyBonusInput();
				break;
			case PACKET_TOURNAMENT_IS_ON_OTHER_SERVER:
				pi = new simple_client.paket.model.action.PacketTournamentOnOtherServerInput();
				break;
			case PACKET_ANDROID_MARKET:
				pi = new simple_client.paket.model.billing.PacketAndroidMarketInput();
				break;
			case PACKET_TALBEVAN_BILLING_OPTIONS:
				pi = new simple_client.paket.model.billing.money.OptionsResponse();
				break;
			case PACKET_TALBEVAN_BILLING_MONEY:
				pi = new simple_client.paket.model.billing.money.PacketTalbevanBillingMoneyInput();
				break;
			case PACKET_TALBEVAN_BILLING_DO_OPTION:
				pi = new simple_client.paket.model.billing.money.DoOptionResponse();
				break;
			case PACKET_CONNECTED_INFO:
				pi = new simple_client.paket.model.PacketGenericInput(packetId);
				break;
			// Any type not listed above also lands here, so unlisted types are parsed generically
			// rather than rejected.
			default:
				pi = new simple_client.paket.model.PacketGenericInput(packetId);
				break;
		}
		return pi;
	}

	/**
	 * The wire format is a big-endian unsigned 16-bit byte count followed by that many encoded
	 * bytes, so lengths run from 0 to 65535. An empty string costs only the two length bytes. This
	 * is the same layout PacketOutput.encodeString produces.
	 */
	protected String readString(DataInputStream in) throws IOException {


		int utflen = in.readUnsignedShort();
		byte[] bytearr = new byte[utflen];

		in.read(bytearr, 0, utflen);

		return decodeString(utflen, bytearr);
	}


	/**
	 * Decodes modified UTF-8 with one-, two- and three-byte sequences and no four-byte forms.
	 * chararr is sized to the byte count because each char takes at least one byte, so it cannot
	 * overflow.
	 */
	private String decodeString(int utflen, byte[] bytearr) {
		char[] chararr = new char[utflen];

		int c, char2, char3;
		int count = 0;
		int chararr_count = 0;

		// This fast path copies leading plain ASCII bytes directly and stops at the first byte
		// with the high bit set, leaving the rest to the general loop.
		while (count < utflen) {
			c = (int) bytearr[count] & 0xff;
			if (c > 127) break;
			count++;
			chararr[chararr_count++] = (char) c;
		}

		while (count < utflen) {
			c = (int) bytearr[count] & 0xff;
			// The top four bits of the lead byte choose the sequence length: 0 to 7 means one
			// byte, 12 or 13 means two, and 14 means three. Continuation bytes (8 to 11) and 15
			// are rejected as lead bytes.
			switch (c >> 4) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
					/* 0xxxxxxx */
					count++;
					chararr[chararr_count++] = (char) c;
					break;
				case 12:
				case 13:
					/* 110x xxxx   10xx xxxx*/
					count += 2;
					// count is advanced before the bytes are read, so this check catches a
					// sequence cut off by the end of the array.
					if (count > utflen)
						throw new Error(
								"malformed input: partial character at end");
					// The byte is sign-extended here, but the 0xC0 and 0x3F masks only look at the
					// low bits, so the result is unaffected.
					char2 = (int) bytearr[count - 1];
					if ((char2 & 0xC0) != 0x80)
						throw new Error(
								"malformed input around byte " + count);
					// Example: bytes 0xC3 0xA9 give (0x03 << 6) | 0x29 = 0xE9, the character é.
					chararr[chararr_count++] = (char) (((c & 0x1F) << 6) |
							(char2 & 0x3F));
					break;
				case 14:
					/* 1110 xxxx  10xx xxxx  10xx xxxx */
					count += 3;
					if (count > utflen)
						throw new Error(
								"malformed input: partial character at end");
					char2 = (int) bytearr[count - 2];
					char3 = (int) bytearr[count - 1];
					if (((char2 & 0xC0) != 0x80) || ((char3 & 0xC0) != 0x80))
						throw new Error(
								"malformed input around byte " + (count - 1));
					// Example: bytes 0xE2 0x82 0xAC give (0x2 << 12) | (0x02 << 6) | 0x2C =
					// 0x20AC.
					chararr[chararr_count++] =
							(char) (((c & 0x0F) << 12) |
									((char2 & 0x3F) << 6) |
									((char3 & 0x3F) << 0));
					break;
				// Malformed input raises java.lang.Error rather than IOException, so it passes
				// through handlers that only catch IOException.
				default:
					/* 10xx xxxx,  1111 xxxx */
					throw new Error(
							"malformed input around byte " + count);
			}
		}

		// Only the first chararr_count slots are used, because multi-byte sequences leave the tail
		// of the array empty.
		String str = new String(chararr, 0, chararr_count);
		return str;
	}

	public abstract PacketType getPacketType();
}
