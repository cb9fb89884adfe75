/*
 * Fetches driving directions between two points from the Google Maps Directions web service as XML
 * and turns them into an ordered list of map points. fetchRouteDocument makes the blocking HTTP
 * request and parses the reply into a DOM, returning null on any failure. Its result is meant to
 * be passed to parseRoute. parseRoute walks every step element and collects, for each step, its
 * start point, the points decoded from its encoded polyline and its end point. decodePolyline
 * implements the standard encoded polyline format, and indexOfChild locates named children among a
 * node's child list.
 */
package com.melratro.smartriders.b;

import com.google.android.gms.maps.model.LatLng;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class DirectionsApi {

    /**
     * Turns one parser feature off. A ParserConfigurationException is swallowed so that parsers
     * lacking the feature can still be built.
     */
    private static void disableFeature(DocumentBuilderFactory factory, String feature)
    {
        try {
            factory.setFeature(feature, false);
        } catch (ParserConfigurationException e) {
            // feature not supported by this parser implementation
        }
    }

    /**
     * A linear search returning the index of the first child with the given node name, or -1 if
     * there is none. Name lookup is used because a child list can also contain text nodes, so
     * element positions are not fixed.
     */
    private int indexOfChild(NodeList parent, String name)
    {
        for(int i=0;i<parent.getLength();i++)
        {
            if(parent.item(i).getNodeName().equals(name))
                return i;
        }
        return -1;
    }

    /**
     * Each coordinate is stored as a delta from the previous point, written as 5-bit chunks offset
     * by 63. The 0x20 bit marks that more chunks follow, and the lowest bit of the assembled value
     * carries the sign. Latitude and longitude deltas alternate, and the running totals are
     * divided by 100000 to give degrees.
     */
    private ArrayList<LatLng> decodePolyline(String polyline)
    {
        ArrayList<LatLng> poly = new ArrayList<>();
        int index = 0, len = polyline.length();
        int lat = 0, lng = 0;

        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                // For example, 'A' (65) gives b = 2, with no continuation bit, so the chunk loop
                // ends after one character.
                b = polyline.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // An odd result means negative. For example, 2 gives 1, 1 gives ~0 = -1, and 3 gives
            // ~1 = -2.
            int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lat += dlat;

            shift = 0;
            result = 0;
            do {
                b = polyline.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lng += dlng;

            // Dividing by 1E5 restores the five decimal places, so an accumulated lat of 1 becomes
            // 0.00001 degrees.
            LatLng p = new LatLng((((double) lat / 1E5)),
                    (((double) lng / 1E5)));
            poly.add(p);
        }

        return poly;
    }

    public ArrayList<LatLng> parseRoute(Document doc)
    {
        ArrayList<LatLng> route = new ArrayList<>();

        // Every step element in the document is taken in document order, wherever it sits in the
        // tree.
        NodeList stepList = doc.getElementsByTagName("step");
        if(stepList.getLength() > 0)
        {
            for(int i=0;i<stepList.getLength(); i++)
            {
                NodeList step = stepList.item(i).getChildNodes();
                double startLat, startLng;
                double endLat, endLng;

                // For each step, the start location, the polyline points and the end location are
                // added in that order. The end of one step and the start of the next are therefore
                // both present in the route.
                NodeList startLoc = step.item(indexOfChild(step, "start_location")).getChildNodes();
                startLat = Double.parseDouble(startLoc.item(indexOfChild(startLoc, "lat")).getTextContent());
                startLng = Double.parseDouble(startLoc.item(indexOfChild(startLoc, "lng")).getTextContent());

                route.add(new LatLng(startLat, startLng));

                NodeList poly = step.item(indexOfChild(step, "polyline")).getChildNodes();
                ArrayList<LatLng> points = decodePolyline(poly.item(indexOfChild(poly, "points")).getTextContent());
                for(int j=0;j<points.size(); j++)
                {
                    // Each decoded point is copied into a new LatLng before being appended to the
                    // route.
                    route.add(new LatLng(points.get(j).latitude, points.get(j).longitude));
                }

                NodeList endLoc = step.item(indexOfChild(step, "end_location")).getChildNodes();
                endLat = Double.parseDouble(endLoc.item(indexOfChild(endLoc, "lat")).getTextContent());
                endLng = Double.parseDouble(endLoc.item(indexOfChild(endLoc, "lng")).getTextContent());

                route.add(new LatLng(endLat, endLng));
            }
        }

        return route;
    }

    /**
     * This blocks on the network, so it has to run off the Android main thread. Any exception,
     * whether network, HTTP or XML, is printed and gives a null result.
     */
    public Document fetchRouteDocument(LatLng start, LatLng finish, String sensor)
    {
        Document result = null;

        // The coordinates are written with Java's default double formatting. Metric units and
        // driving mode are fixed in the query.
        String urlString = "https://maps.googleapis.com/maps/api/directions/xml?" +
                "origin=" + start.latitude + "," + start.longitude +
                "&destination=" + finish.latitude + "," + finish.longitude +
                "&sensor=false&units=metric&mode=driving";

        try {
            URL url = new URL(urlString);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            // Both the read timeout and the connect timeout are 15 seconds.
            urlConnection.setReadTimeout(15000);
            urlConnection.setConnectTimeout(15000);
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);

            // The request goes out as POST, but no body is written. All parameters travel in the
            // query string.
            urlConnection.getOutputStream();

            InputStream is = urlConnection.getInputStream();

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // do not expand entity references or load external entities from the remote response
            disableFeature(factory, "http://xml.org/sax/features/external-general-entities");
            disableFeature(factory, "http://xml.org/sax/features/external-parameter-entities");
            disableFeature(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd");
            // Entity references are left unexpanded, and external entities and DTDs are not
            // loaded, where the parser supports turning them off.
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();

            result = builder.parse(is);
            is.close();
            urlConnection.disconnect();

        } catch (Exception e)
        {
            // The failure is only printed. The caller sees null and must check for it before
            // calling parseRoute.
            e.printStackTrace();
        }

        return result;
    }

}
