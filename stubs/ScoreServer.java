// Stand-in for the game's score server: a plain in-memory board on 127.0.0.1, not the real service. The game reaches
// it through the standard proxy settings, so the URL in the code stays as it is:
//   java stubs/ScoreServer.java [port] [keyword]        (port 8517 and the game's keyword by default)
//   java -Dhttp.proxyHost=localhost -Dhttp.proxyPort=8517 -cp target/classes com.RenveRex.GeeLiz.bb_geeliz
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class ScoreServer{
	static final String ABC="0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
	// The game's URL tokens, character then token, in the order the game puts them in.
	static final String[] TOKENS={"&","*!A!*","\\","*!B!*","'","*!C!*","`","*!D!*","\"","*!E!*","/","*!F!*",">","*!G!*","#","*!H!*","^","*!I!*","{","*!J!*","}","*!K!*","<","*!L!*","|","*!M!*","%","*!P!*","?","*!Q!*","+","*!R!*","$","*!S!*",",","*!T!*"," ","*!U!*"};
	// game -> level -> user id -> {score, value, name}: each user's best score on each board.
	static final Map<String,TreeMap<Integer,Map<String,String[]>>> boards=new HashMap<>();

	public static void main(String[] args) throws Exception{
		int port=args.length>0?Integer.parseInt(args[0]):8517;
		String keyword=args.length>1?args[1]:"SCORE_KEYWORD_PLACEHOLDER";
		HttpServer server=HttpServer.create(new InetSocketAddress("127.0.0.1",port),0);
		server.createContext("/Scores.php",exchange->{
			byte[] body=handle(exchange.getRequestURI().getRawQuery(),keyword).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200,body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.out.println("score server stand-in on 127.0.0.1:"+port);
	}

	static synchronized String handle(String query,String keyword){
		String game="";
		String payload="";
		for(String pair:query.split("&")){
			if(pair.startsWith("Game=")) game=pair.substring(5);
			if(pair.startsWith("Score=")) payload=pair.substring(6);
		}
		for(int i=TOKENS.length-2;i>=0;i-=2) payload=payload.replace(TOKENS[i+1],TOKENS[i]);
		StringBuilder plain=new StringBuilder();
		for(int i=0;i<payload.length();i++){
			int p=ABC.indexOf(payload.charAt(i));
			plain.append(p<0?payload.charAt(i):ABC.charAt((p-keyword.charAt(i%keyword.length())%62+62)%62));
		}
		// user id, name, game, version, special, then a (score, value) pair per level until AGAW
		String[] f=plain.toString().split("\\{",-1);
		TreeMap<Integer,Map<String,String[]>> levels=boards.computeIfAbsent(game,g->new TreeMap<>());
		int sent=0;
		if(Integer.parseInt(f[4])==0){
			for(int i=5;!f[i].equals("AGAW");i+=2){
				sent++;
				Map<String,String[]> board=levels.computeIfAbsent(sent,l->new LinkedHashMap<>());
				String[] had=board.get(f[0]);
				int score=Integer.parseInt(f[i]);
				if(score>0 && (had==null || score>=Integer.parseInt(had[0]))) board.put(f[0],new String[]{f[i],f[i+1],f[1]});
			}
		}
		int shown=sent>0?sent:(levels.isEmpty()?0:levels.lastKey());
		StringJoiner reply=new StringJoiner("{");
		reply.add("OnlineScores");
		for(int level=1;level<=shown;level++){
			List<String[]> rows=new ArrayList<>(levels.getOrDefault(level,new LinkedHashMap<>()).values());
			rows.sort((a,b)->Integer.parseInt(b[0])-Integer.parseInt(a[0]));
			for(int r=0;r<5;r++){
				boolean has=r<rows.size();
				reply.add(has?String.valueOf(r+1):"").add(has?rows.get(r)[2]:"").add(has?rows.get(r)[0]:"").add(has?rows.get(r)[1]:"");
			}
			reply.add("").add("");
		}
		System.out.println("game "+game+" user "+f[0]+" name '"+f[1]+"' special "+f[4]+" sent "+String.join(",",Arrays.asList(f).subList(5,5+2*sent))+" -> "+shown+" boards");
		return reply.toString();
	}
}
