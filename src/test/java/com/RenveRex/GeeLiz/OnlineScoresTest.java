/*
 * Each test gets its own HTTP server on a free local port that records every request it receives
 * and answers with the current reply text, and the menu is reached before the test body runs. The
 * tests then check the outgoing query, how a reply fills the online board, and when sending is
 * held back.
 */
package com.RenveRex.GeeLiz;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The score requests reach a small server on this machine through the standard proxy settings, as with the score
 * server stand-in; the URL in the code stays as it is.
 */
class OnlineScoresTest extends GameHarness{
	HttpServer server;
	/**
	 * The server handler adds to this on its own thread while the test reads it, hence a
	 * thread-safe list.
	 */
	List<String> queries=new CopyOnWriteArrayList<String>();
	String reply="";

	@BeforeEach
	void serve() throws Exception{
		server=HttpServer.create(new InetSocketAddress("127.0.0.1",0),0);
		// Requests arrive through the proxy, so the recorded URI is the full absolute URL, host
		// included.
		server.createContext("/",t_ex->{
			queries.add(t_ex.getRequestURI().toString());
			byte[] t_body=reply.getBytes(StandardCharsets.UTF_8);
			t_ex.sendResponseHeaders(200,t_body.length);
			t_ex.getResponseBody().write(t_body);
			t_ex.close();
		});
		server.start();
		// This replaces the closed port the harness set; the proxy host stays 127.0.0.1.
		System.setProperty("http.proxyPort",String.valueOf(server.getAddress().getPort()));
		toMenu();
	}

	@AfterEach
	void stop(){
		server.stop(0);
	}

	// Frames until the request in flight has completed.
	void untilAnswered() throws InterruptedException{
		// CanSend is 0 while a request is in flight; frames keep running so the game can see the
		// answer, giving up after 500 tries of about 10 ms.
		for(int t_n=0;t_n<500 && bb_agaw.g_AGAW_CanSend==0;t_n++){
			Thread.sleep(10);
			frames(1);
		}
		assertEquals(1,bb_agaw.g_AGAW_CanSend);
	}

	// A reply of three boards of 22 fields each: level 1's first fields as given, the rest empty.
	static String boards(String... t_level1){
		List<String> t_fields=new ArrayList<String>(List.of("OnlineScores"));
		t_fields.addAll(List.of(t_level1));
		// 1+3*22 gives 67 fields: the header plus three boards.
		while(t_fields.size()<1+3*22){
			t_fields.add("");
		}
		// For example, boards("1","Cy") starts "OnlineScores{1{Cy{{", and the remaining fields are
		// empty.
		return String.join("{",t_fields);
	}

	@Test
	void theScoresGoOutScrambledAndEscapedAndTheReplyFillsTheOnlineBoard() throws Exception{
		bb_agaw.g_Name="Ann Lee";
		bb_agaw.g_AGAW_Levels=3;
		bb_agaw.g_AGAW_Score[20]=500;
		bb_agaw.g_AGAW_Score[30]=42;
		reply=boards("1","Ann Lee","500","42","2","Bob","300","7");
		game.p_SendScores(0);
		untilAnswered();
		assertEquals(1,queries.size());
		String t_sent=queries.get(0);
		assertTrue(t_sent.startsWith("http://highscores.example/Scores.php?Game=0517&Score="),t_sent);
		// The payload expected from the state set above, its fields joined by "{".
		String t_payload=bb_agaw.g_MyUserID()+"{Ann Lee{0517{0001{0000{500{42{0{0{0{0{AGAW{";
		// The payload is scrambled first, then each "{" and each space is replaced by its escape
		// marker.
		String t_escaped=bb_agaw.g_Scramble(t_payload).replace("{","*!J!*").replace(" ","*!U!*");
		assertEquals(t_escaped,t_sent.substring(t_sent.indexOf("&Score=")+7));
		assertEquals(1,bb_agaw.g_AGAW_OnlineBoard);
		assertEquals("Ann Lee",bb_agaw.g_AGAW_OnName[20]);
		assertEquals(500,bb_agaw.g_AGAW_OnScore[20]);
		assertEquals("Bob",bb_agaw.g_AGAW_OnName[21]);
		assertEquals(300,bb_agaw.g_AGAW_OnScore[21]);
		assertEquals(0,bb_agaw.g_AGAW_OnScore[22]);
		frames(1);
		bb_agaw.g_AGAW_GameType=1;
		// Level 1's rows land in board slots 20 and up, the slots the board reads for game type 1;
		// the check reads g_list, where this call adds its draws.
		bb_agaw.g_Draw_Scoreboard(0.0f,0.0f,0,0);
		assertTrue(bb_agaw.g_list.stream().anyMatch(t_d->t_d.m_txt.equals("Bob 300")));
	}

	@Test
	void nothingIsSentUnderTheDefaultNameOrWhileASendIsOutstanding() throws Exception{
		game.p_SendScores(0);
		// Under the default name nothing is queued and CanSend never drops, so no request is made.
		frames(5);
		assertEquals(1,bb_agaw.g_AGAW_CanSend);
		assertEquals(0,bb_agaw.g_AGAW_WebQueue);
		bb_agaw.g_Name="Ann";
		game.p_SendScores(0);
		// This second call comes while the first request is still outstanding and sends nothing,
		// hence one query.
		game.p_SendScores(0);
		untilAnswered();
		assertEquals(1,queries.size());
		// Resuming the app allows sending again even before an answer.
		game.p_SendScores(0);
		game.p_OnResume();
		game.p_SendScores(0);
		untilAnswered();
		assertEquals(3,queries.size());
	}

	@Test
	void aReplyWithoutTheHeaderOrNoReplyLeavesTheBoardOffAndABlankScoreIsZero() throws Exception{
		bb_agaw.g_Name="Ann";
		bb_agaw.g_AGAW_Levels=3;
		// A reply without the "OnlineScores" header is kept as received but does not turn the
		// board on.
		reply="Busy";
		game.p_SendScores(0);
		untilAnswered();
		assertEquals(0,bb_agaw.g_AGAW_OnlineBoard);
		assertEquals("Busy",bb_agaw.g_AGAW_WebReceived);
		// With the server gone, the request fails and comes back empty, and CanSend still returns
		// to 1.
		server.stop(0);
		game.p_SendScores(0);
		untilAnswered();
		assertEquals(0,bb_agaw.g_AGAW_OnlineBoard);
		assertEquals("",bb_agaw.g_AGAW_WebReceived);
		// The preset 9 shows that a blank score field is read as 0 rather than left unchanged.
		bb_agaw.g_AGAW_OnScore[20]=9;
		game.p_ManageOnline(boards("1","Cy","","5"));
		assertEquals(1,bb_agaw.g_AGAW_OnlineBoard);
		assertEquals("Cy",bb_agaw.g_AGAW_OnName[20]);
		assertEquals(0,bb_agaw.g_AGAW_OnScore[20]);
	}
}
