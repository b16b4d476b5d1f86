/*
 * Picks the values of a SonicSignature by running REG rounds over fixed candidate lists. After
 * each ProcessList call the round's winner is the candidate with the smallest MeanDeviationSqr.
 * Rounds run in this order: note length, note pause, sequence pause and bottom layer, then ten
 * two-way rounds that build TB one bit at a time. One query list is cleared and refilled for every
 * round. The caller's request only feeds RWSManager.Generate for the RWS id, and the finished
 * signature is also written to RWSManager's static ss field.
 */
package bralelin.odyssey.com.sonic.sonic_sound.sonic.sonicsignature;

import bralelin.odyssey.com.sonic.sonic_sound.SonicSignature;
import bralelin.odyssey.com.sonic.sonic_sound.sonic.ifield.REG;
import bralelin.odyssey.com.sonic.sonic_sound.sonic.ifield.REG_MatrixItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/*
   This class will take the correct measurements from the ifield/REG class,
   and wrap them up in a SonicSignature.
*/

public class SonicSignatureManager {
    REG reg;
    RWSManager rwsManager;

    public SonicSignatureManager(REG reg, RWSManager rwsManager) {
        this.reg = reg;
        this.rwsManager = rwsManager;
    }

    /**
     * These settings are passed unchanged to every ProcessList call. They are static, so changing
     * them affects every manager instance.
     */
    static int numSubjectsPerSet = 10;
    static int numIterations = 1024;
    static boolean buildUpperLayer = true;

    /**
     * Makes fourteen ProcessList calls in all: four value rounds plus ten bit rounds.
     * measurementRequest is read only after every round has run.
     */
    public SonicSignature CreateSonicSignature(REG_MatrixItem measurementRequest) {
        ArrayList<REG_MatrixItem> query = new ArrayList<REG_MatrixItem>();

        // Query NoteLength
        query.add(new REG_MatrixItem("0.1"));
        query.add(new REG_MatrixItem("0.2"));
        query.add(new REG_MatrixItem("0.3"));

        // ProcessList must come before the sort because the sort reads MeanDeviationSqr, and the
        // winner is taken from the sorted order.
        reg.ProcessList(query, numSubjectsPerSet, numIterations, buildUpperLayer);

        // Subtracting gives ascending order, so index 0 holds the smallest MeanDeviationSqr.
        // Collections.sort is stable, so on a tie the candidate added first wins.
        Collections.sort(query, new Comparator<REG_MatrixItem>() {
            @Override
            public int compare(REG_MatrixItem m1, REG_MatrixItem m2) {
                return m1.MeanDeviationSqr - m2.MeanDeviationSqr;
            }
        });

        // The stored value is the label the winning item was created with.
        double NoteLength = Double.parseDouble(query.get(0).getValue());

        // Query NotePause
        query.clear();

        // Clearing beforehand means only these three candidates compete. The winning label parses
        // directly, for example "0.3" to 0.3.
        query.add(new REG_MatrixItem("0.2"));
        query.add(new REG_MatrixItem("0.3"));
        query.add(new REG_MatrixItem("0.4"));

        reg.ProcessList(query, numSubjectsPerSet, numIterations, buildUpperLayer);

        Collections.sort(query, new Comparator<REG_MatrixItem>() {
            @Override
            public int compare(REG_MatrixItem m1, REG_MatrixItem m2) {
                return m1.MeanDeviationSqr - m2.MeanDeviationSqr;
            }
        });

        double NotePause = Double.parseDouble(query.get(0).getValue());

        // Query SeqPause
        query.clear();

        // Sequence pause candidates lie between 2.0 and 3.0 in half-unit steps.
        query.add(new REG_MatrixItem("2.0"));
        query.add(new REG_MatrixItem("2.5"));
        query.add(new REG_MatrixItem("3.0"));

        reg.ProcessList(query, numSubjectsPerSet, numIterations, buildUpperLayer);

        Collections.sort(query, new Comparator<REG_MatrixItem>() {
            @Override
            public int compare(REG_MatrixItem m1, REG_MatrixItem m2) {
                return m1.MeanDeviationSqr - m2.MeanDeviationSqr;
            }
        });

        double SeqPause = Double.parseDouble(query.get(0).getValue());

        // Query BottomLayer
        query.clear();

        // Only the numeric suffix of these labels matters, because it becomes the layer number.
        query.add(new REG_MatrixItem("SIC-Bottom1"));
        query.add(new REG_MatrixItem("SIC-Bottom2"));

        reg.ProcessList(query, numSubjectsPerSet, numIterations, buildUpperLayer);

        Collections.sort(query, new Comparator<REG_MatrixItem>() {
            @Override
            public int compare(REG_MatrixItem m1, REG_MatrixItem m2) {
                return m1.MeanDeviationSqr - m2.MeanDeviationSqr;
            }
        });

        // Example: "SIC-Bottom2" has its prefix removed to leave "2", which parses to 2.
        int BottomLayer = Integer.parseInt(query.get(0).getValue().replace("SIC-Bottom", ""));

        // Query TB, one bit per iteration
        int TB = 0;

        // Each round adds one bit, so TB always ends between 0 and 1023.
        for (int b = 0; b < 10; b++) {
            // The shift comes before the add, so the first round's bit ends up as bit 9 and the
            // last round's as bit 0. For example, a 1 followed by nine 0s gives 512.
            TB <<= 1;

            query.clear();

            query.add(new REG_MatrixItem("0"));
            query.add(new REG_MatrixItem("1"));

            reg.ProcessList(query, numSubjectsPerSet, numIterations, buildUpperLayer);

            Collections.sort(query, new Comparator<REG_MatrixItem>() {
                @Override
                public int compare(REG_MatrixItem m1, REG_MatrixItem m2) {
                    return m1.MeanDeviationSqr - m2.MeanDeviationSqr;
                }
            });

            // The bit is set when the "1" item wins the round.
            if (query.get(0).getValue().equals("1"))
                TB++;
        }

        SonicSignature ss = new SonicSignature();
        // The doubles are narrowed to float to match the signature fields.
        ss.NoteLength = (float) NoteLength;
        ss.NotePause = (float) NotePause;
        ss.SeqPause = (float) SeqPause;

        // Generate receives the request's value and only its Id is kept in the signature.
        ss.RWS = rwsManager.Generate(measurementRequest.getValue()).Id;
        ss.BottomLayer = BottomLayer;
        ss.TB = TB;

        // Storing the signature in a static field makes it reachable through the RWSManager class
        // rather than through this instance.
        RWSManager.ss = ss;

        return ss;
    }
}
