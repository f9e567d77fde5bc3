/*
 * Drives one session with a remote HTTP service and tracks a single outstanding request in
 * connection. initialise must run first, because it creates the HttpClient that every request is
 * sent through; flushClient shuts that client down. openSession builds the base URL and requests
 * "session/open". pollConnection takes the body of a 200 response as the placement id and then
 * sends any event queued by setPendingEvent or markDismissed. closeSession reports the elapsed
 * session time once a placement id exists and no request is pending.
 */
package osrs;

import java.io.IOException;
import java.net.URL;
import java.util.Date;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

import org.json.JSONObject;

@ObfuscatedName("it")
public class CrmSession {
   @ObfuscatedName("aa")
   @ObfuscatedSignature(signature = "Lit;")
   static final CrmSession INSTANCE = new CrmSession();
   @ObfuscatedName("ug")
   @ObfuscatedGetter(intValue = -1548377285)
   static int pendingCount = 0;
   /**
    * After openSession this always ends with "/", so request paths can be appended directly.
    */
   @ObfuscatedName("ab")
   String baseUrl = "";
   @ObfuscatedName("ac")
   final int STATE_READY = 1;
   /**
    * openSession does nothing while this is 2, and closeSession requires it to be 1; the send and
    * close paths set it back to 1.
    */
   @ObfuscatedName("ad")
   @ObfuscatedGetter(intValue = 1236279591)
   int state = 1;
   @ObfuscatedName("ae")
   final int STATE_OPEN = 2;
   @ObfuscatedName("af")
   String eventId;
   @ObfuscatedName("ah")
   boolean debugMode;
   /**
    * Most recent request only; each new request overwrites it, so an earlier unfinished request is
    * no longer polled.
    */
   @ObfuscatedName("am")
   @ObfuscatedSignature(signature = "Lag;")
   RestRequest connection;
   @ObfuscatedName("an")
   String userHash = "";
   @ObfuscatedName("ao")
   @ObfuscatedSignature(signature = "Law;")
   HttpClient httpClient;
   /**
    * Empty until the first 200 response with a non-empty body. Events and the close request are
    * only sent once it is set.
    */
   @ObfuscatedName("au")
   String placementId = "";
   /**
    * Queued event kind: 0 means none, 1 click, 2 dismissed and 3 impression, as mapped in
    * sendPendingEvent.
    */
   @ObfuscatedName("aw")
   @ObfuscatedGetter(intValue = 787495125)
   int eventType = 0;
   /**
    * Set when the open request is sent and used as the start point for the session duration
    * reported on close.
    */
   @ObfuscatedName("ax")
   @ObfuscatedGetter(longValue = 989609258048853115L)
   long sessionStartTime = -1L;
   @ObfuscatedName("ay")
   String sessionId = "";

   @ObfuscatedName("wy")
   @ObfuscatedSignature(signature = "Ltb;")
   static ComponentCircleDrawer sessionCallback;

   CrmSession() {
   }

   @ObfuscatedName("ac")
   @ObfuscatedSignature(signature = "(I)V", garbageValue = "-2068563090")
   public void pollConnection(int dummy) {
      if (this.connection != null && RestRequest.isRequestDone(this.connection, (byte) -62)) {
         if (RestRequest.isRequestDone(this.connection, (byte) -71)) {
            // The placement id is taken only while it is still empty, so later responses never
            // replace it.
            if (RestRequest.getResultFrom(this.connection, 1839867278).getStatusCode(-585857204) == 200 && this.placementId.isEmpty()) {
               String body = RestRequest.getResultFrom(this.connection, 1310637928).getBody(-1096429640);
               // An empty body returns before the pending-event step, so a queued event waits for
               // a later poll.
               if (body.isEmpty()) {
                  return;
               }

               this.placementId = body;
            }
         }

         // Events are sent only after the tracked request has finished, which keeps them from
         // going out before the open response has set the placement id.
         if (this.eventType != 0) {
            this.sendPendingEvent((byte) -124);
         }

      }
   }

   @ObfuscatedName("ad")
   @ObfuscatedSignature(signature = "(Ljava/lang/String;I)Lag;", garbageValue = "572554103")
   RestRequest openConnection(String url, int dummy) throws IOException {
      URL requestUrl = new URL(url);
      HttpRequest request = new HttpRequest(requestUrl, FocusedWidget.userAgent, this.debugMode);

      try {
         JSONObject payload = new JSONObject();
         request.setHandler(new JsonResponseHandler(payload), 973352063);
      } catch (Exception e) {
         ;
      }

      return this.httpClient.send(request, 7130428);
   }

   @ObfuscatedName("ae")
   @ObfuscatedSignature(signature = "(Ljava/lang/String;I)Z", garbageValue = "444075278")
   public boolean markDismissed(String id, int dummy) {
      this.setPendingEvent(2, id, (byte) 33);
      return true;
   }

   @ObfuscatedName("am")
   @ObfuscatedSignature(signature = "(B)V", garbageValue = "-124")
   void sendPendingEvent(byte dummy) {
      if (!this.placementId.isEmpty()) {
         String path = "";
         switch(this.eventType) {
         case 1:
            path = "events/click";
            break;
         case 2:
            path = "events/dismissed";
            break;
         case 3:
            path = "events/impression";
         }

         // With an empty event id nothing is sent and the event stays queued; otherwise the queue
         // is cleared even if opening the request failed.
         if (!this.eventId.isEmpty()) {
            String url = this.baseUrl;
            url = url + path + "/" + this.sessionId + "/" + this.placementId + "/" + this.eventId + "?userHash=" + this.userHash;

            try {
               this.connection = this.openConnection(url, 572554103);
            } catch (IOException e) {
               this.state = 1;
            }

            this.state = 1;
            this.eventType = 0;
         }
      }
   }

   @ObfuscatedName("an")
   @ObfuscatedSignature(signature = "(ZB)V", garbageValue = "39")
   public void initialise(boolean debug_mode, byte dummy) {
      this.debugMode = debug_mode;
      this.httpClient = new HttpClient("crmsession", 1, 1);
   }

   @ObfuscatedName("ao")
   @ObfuscatedSignature(signature = "(I)V", garbageValue = "-1829770167")
   public void flushClient(int dummy) {
      if (this.httpClient != null) {
         HttpClient.shutdown(this.httpClient, 2147444683);
      }

   }

   @ObfuscatedName("au")
   @ObfuscatedSignature(signature = "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;I)V", garbageValue = "807826783")
   void openSession(String url, String session, String hash, int dummy) {
      if (this.state != 2) {
         this.baseUrl = url;
         this.sessionId = session;
         this.userHash = hash;
         if (!this.baseUrl.endsWith("/")) {
            this.baseUrl = this.baseUrl + "/";
         }

         if (!this.sessionId.equals("")) {
            String openUrl = this.baseUrl;
            openUrl = openUrl + "session/open/" + this.sessionId;
            if (this.userHash.equals("")) {
               ;
            }

            // The hash parameter is always appended, even when it is empty.
            openUrl = openUrl + "?userHash=" + this.userHash;

            try {
               this.connection = this.openConnection(openUrl, -1829544438);
               this.sessionStartTime = SubIndexOffsets.currentTimeMillis(-1920466385);
            } catch (IOException e) {
               this.connection = null;
               this.sessionId = "";
               this.userHash = "";
            }

         }
      }
   }

   @ObfuscatedName("ax")
   @ObfuscatedSignature(signature = "(I)V", garbageValue = "2134039678")
   public void closeSession(int dummy) {
      // A close is sent only if no request is still pending, a placement id exists, and state is 1.
      if ((this.connection == null || RestRequest.isRequestDone(this.connection, (byte) -62)) && !this.placementId.isEmpty() && this.state == 1) {
         // The duration is the difference of two SubIndexOffsets.currentTimeMillis readings; a
         // start of 1000 and a now of 61000 give 60000.
         long now = SubIndexOffsets.currentTimeMillis(-1920466385);
         long duration = now - this.sessionStartTime;
         String url = this.baseUrl;
         url = url + "session/close/" + this.sessionId + "/" + this.placementId;
         // The userHash parameter is left out when the hash is empty; the duration is always
         // included.
         if (this.userHash.isEmpty()) {
            url = url + "?sessionDuration=" + duration;
         } else {
            url = url + "?userHash=" + this.userHash + "&sessionDuration=" + duration;
         }

         try {
            this.connection = this.openConnection(url, -110204308);
         } catch (IOException e) {
            this.state = 1;
         }

      }
   }

   @ObfuscatedName("ay")
   @ObfuscatedSignature(signature = "(ILjava/lang/String;B)V", garbageValue = "42")
   public void setPendingEvent(int type, String id, byte dummy) {
      this.eventType = type;
      this.eventId = id;
   }

   @ObfuscatedName("ad")
   @ObfuscatedSignature(signature = "(Ljava/util/Date;I)Z", garbageValue = "-201811719")
   static boolean isAfterNow(Date date, int dummy) {
      Date now = new Date(SubIndexOffsets.currentTimeMillis(-1920466385));
      return date.after(now);
   }
}
