package cdjg;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the traffic police web service (www.cdjg.gov.cn:8088), which cannot be reached
 * here. The JDK's HTTP server on 127.0.0.1:8088 answers the captcha page (a new random 4-digit
 * code drawn as a PNG, kept for the session cookie it hands out) and the vehicle query, over the
 * vehicles in stubs/vehicles.txt. A code serves one query. The hosts file stubs/hosts points the
 * service's name at this machine.
 */
public class server {
	private static final String COOKIE="ASP.NET_SessionId";
	//七段数码管:a上 b右上 c右下 d下 e左下 f左上 g中
	private static final int[] SEG={0x3F,0x06,0x5B,0x4F,0x66,0x6D,0x7D,0x07,0x7F,0x6F};
	private static HttpServer http=null;
	//session→验证码(测试读取)
	public static Map<String,String> codes=new ConcurrentHashMap<String,String>();
	private static Random random=new Random();

	public static synchronized void start() throws IOException {
		if(http!=null) return;
		http=HttpServer.create(new InetSocketAddress("127.0.0.1",8088),0);
		http.createContext("/WebService/Yzm.aspx", server::yzm);
		http.createContext("/WebService/OnlineWork/QueryDrvOrVeh/QueryVehCenter/QueryVehStyleOne.aspx", server::query);
		http.start();
	}

	public static synchronized void stop() {
		if(http!=null){
			http.stop(0);
			http=null;
		}
	}

	private static String session(HttpExchange ex) {
		for(String h:ex.getRequestHeaders().getOrDefault("Cookie",List.of())){
			for(String c:h.split(";")){
				if(c.trim().startsWith(COOKIE+"=")) return c.trim().substring(COOKIE.length()+1);
			}
		}
		return null;
	}

	private static void yzm(HttpExchange ex) throws IOException {
		String session=session(ex);
		if(session==null){
			session=UUID.randomUUID().toString().replace("-","");
			ex.getResponseHeaders().add("Set-Cookie",COOKIE+"="+session+"; path=/");
		}
		String code=String.format("%04d",random.nextInt(10000));
		codes.put(session,code);
		BufferedImage img=new BufferedImage(80,30,BufferedImage.TYPE_INT_RGB);
		Graphics2D g=img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0,0,80,30);
		g.setColor(Color.BLACK);
		for(int i=0;i<4;i++){
			int x=6+i*19,y=4,w=12,h=11,s=SEG[code.charAt(i)-'0'];
			int[][] r={{x,y,w,2},{x+w-2,y,2,h},{x+w-2,y+h,2,h},{x,y+2*h-2,w,2},{x,y+h,2,h},{x,y,2,h},{x,y+h-1,w,2}};
			for(int b=0;b<7;b++){
				if((s>>b&1)==1) g.fillRect(r[b][0],r[b][1],r[b][2],r[b][3]);
			}
		}
		ByteArrayOutputStream out=new ByteArrayOutputStream();
		ImageIO.write(img,"png",out);
		send(ex,"image/png",out.toByteArray());
	}

	private static void query(HttpExchange ex) throws IOException {
		Map<String,String> q=new HashMap<String,String>();
		String raw=ex.getRequestURI().getRawQuery();
		for(String p:(raw==null?"":raw).split("&")){
			int i=p.indexOf('=');
			if(i>0) q.put(p.substring(0,i),URLDecoder.decode(p.substring(i+1),"UTF-8"));
		}
		String session=session(ex);
		String code=session==null?null:codes.remove(session);
		String answer="验证码错误";
		if(code!=null&&code.equals(q.get("yzm"))){
			answer=find(q.get("hphm"),q.get("hpzl"),q.get("clsbdh"));
		}
		send(ex,"text/plain; charset=utf-8",answer.getBytes(StandardCharsets.UTF_8));
	}

	//车辆行8段(号牌种类,号牌号码,车架号,其余5项),其后9段的行是它的违法记录
	private static String find(String hphm,String hpzl,String clsbdh) throws IOException {
		StringBuilder sb=null;
		for(String line:Files.readAllLines(Paths.get("stubs/vehicles.txt"))){
			if(line.startsWith("#")) continue;
			String[] f=line.split("<#>");
			if(f.length==8){
				if(sb!=null) break;
				if(f[1].equals(hphm)&&f[0].equals(hpzl)&&clsbdh!=null&&clsbdh.length()>0&&f[2].toUpperCase().endsWith(clsbdh.toUpperCase())){
					sb=new StringBuilder(f[0]+"<#>"+f[1]+"<#>"+f[3]+"<#>"+f[4]+"<#>"+f[5]+"<#>"+f[6]+"<#>"+f[7]);
				}
			}else if(f.length==9&&sb!=null){
				sb.append("\n"+line);
			}
		}
		return sb==null?"没有找到该车辆":sb.toString();
	}

	private static void send(HttpExchange ex,String type,byte[] body) throws IOException {
		ex.getResponseHeaders().add("Content-Type",type);
		ex.sendResponseHeaders(200,body.length);
		OutputStream os=ex.getResponseBody();
		os.write(body);
		os.close();
	}
}
