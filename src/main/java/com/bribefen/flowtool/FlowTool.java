package com.bribefen.flowtool;

import com.bribefen.contourgrapher2d.ContourGrapher2D;
import com.bribefen.convert.Convert;
import com.bribefen.functionfield.DoubleField;
import com.bribefen.functionfield.IntField;
import com.bribefen.myclasses.MachineEpsilon;
import com.bribefen.numberlabel.NumberLabel;
import com.bribefen.plotstuff2d.ContourPlot2D;
import com.bribefen.plotstuff2d.PlotStuff2D;
import com.bribefen.slider.Slider;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * FlowTool applet that draws flow lines and equipotential lines for up to maxNumSoSinks
 * sources/sinks in one of four regions: the full plane, the upper half plane, the first quadrant,
 * or the strip 0 <= Im <= pi. Quadrant and strip locations are handed to the ContourFunc objects
 * after mapping z to z squared or to e^z. Both maps carry their region onto the upper half plane,
 * so a source/sink off the boundary gets a mirror image at the complex conjugate of its mapped
 * point. initComponents builds the widgets on the event dispatch thread. initStuff then wires up
 * the contour objects and the widgets for each source/sink.
 */
public class FlowTool extends JApplet {

    /**
     * _flowContours - determines the set of contours that make up the flow lines.
     */
    private BranchCutContours2D flowContours = null;
    /**
     * _equipotentialContours - determines the set of contours that make up the
     *   equipotential lines.
     */
    private BranchCutContours2D equipotentialContours = null;
    /**
     * _flowFunc - the current flow function used to calculate the flow contours.
     */
    private ContourFunc flowFunc = null;
    /**
     * _fullPlaneFlowFunc - the flow function for the full plane region.
     */
    private ContourFunc fullPlaneFlowFunc = null;
    /**
     * _quarterPlaneFlowFunc - the flow function for the quadrant region.
     */
    private ContourFunc quarterPlaneFlowFunc = null;
    /**
     * _halfPlaneFlowFunc - the flow function for the half-plane region.
     */
    private ContourFunc halfPlaneFlowFunc = null;
    /**
     * _stripFlowFunc - the flow function for the strip region.
     */
    private ContourFunc stripFlowFunc = null;
    /**
     * _equipotentialFUnc - the current equipotential function used to calculate
     *   the equipotential contours.
     */
    private ContourFunc equipotentialFunc = null;
    /**
     * _fullPlaneEquipotentialFunc - the equipotential function for the full plane
     *   region.
     */
    private ContourFunc fullPlaneEquipotentialFunc = null;
    /**
     * _halfPlaneEquipotentialFunc - the equipotential function for the half-plane
     *   region.
     */
    private ContourFunc halfPlaneEquipotentialFunc = null;
    /**
     * _quarterPlaneEquipotentialFunc - the equipotential function for the 
     *   quadrant region.
     */
    private ContourFunc quarterPlaneEquipotentialFunc = null;
    /**
     * _stripEquipotentialFunc - the equipotential function for the strip region.
     */
    private ContourFunc stripEquipotentialFunc = null;
    /**
     * It is true when the contours have been graphed, i.e., are visible on the
     *   grapher panel.
     */
    private boolean contoursHaveBeenGraphed = false;
    /**
     * The maximum and minumums of the region.
     */
    private double[] domainRange = {-5.0, 5.0, -5.0, 5.0};
    /**
     * _bottomLineDataX - the x-coordinates of the bottom, horizontal axis.
     */
    private double[] bottomLineDataX = {-5.0, 5.0};
    /**
     * _bottomLineDataY -  the y-coordinates of the bottom, horizontal axis.
     */
    private double[] bottomLineDataY = {0.0, 0.0};
    /**
     * _topLineDataX - the x-coordinates of the top, horizontal axis.
     */
    private double[] topLineDataX = {-5.0, 5.0};
    /**
     * _topLineDataY - the y-coordinates of the top, horizontal axis.
     */
    private double[] topLineDataY = {Math.PI, Math.PI};
    /**
     * _leftLineDataX - the x-coordinates of the left, vertical axis.
     */
    private double[] leftLineDataX = {0.0, 0.0};
    /**
     * _leftLineDataY - the y-coordinates of the left, vertical axis.
     */
    private double[] leftLineDataY = {0.0, 5.0};
    /**
     * _allData - an array to hold all the plots to be graphed, e.g.
     *   flow contours, equipotential contours, source/sinks, etc.
     */
    private PlotStuff2D[] allData = null;
    /**
     * _orderTraces - an array to hold the ordering of the plots to be graphed.
     */
    private int[] orderTraces = null;
    /**
     * _numTraces - the number of traces needed for the labels, e.g.
     *   _bottomLine, flowLines, etc.
     */
    private int numTraces = 1;
    /**
     * _maxNumSoSinks - the maximum number of allowable sources/sinks.  This
     *   dictates the array sizes.
     */
    private int maxNumSoSinks = 8;
    /**
     * The number of sources/sinks that are currently on the grapher.
     */
    private int numSoSinks = 0;
    /**
     * Used to reflect the current location of the cursor.  In the
     *   grapherMouseClicked method the current cursor location is converted from
     *   screen to model coordinates and placed here.
     */
    private double cursorX = 0.0;
    /**
     * Both cursor fields are also overwritten on every mouse move over the grapher and in
     * createSoSink.
     */
    private double cursorY = 0.0;
    /**
     * _numEquipotentialLines - the number of equipotential lines to be drawn.
     */
    private int numEquipotentialLines = 16;
    /**
     * _numFlowLines - the number of flow lines to be drawn.
     */
    private int numFlowLines = 16;
    /**
     * _soSinkPanels - an array to hold the panels that represent the
     *   source/sinks in the preference area.
     */
    private JPanel[] soSinkPanels = null;
    /**
     * _soSinkPlots - an array to hold the PlotStuff2D objects that are the
     *   locations of the source/sinks on the grapher.
     */
    private PlotStuff2D[] soSinkPlots = null;
    /**
     * _soSinkDataX - an array to hold the x-coordinates of all the source/sinks.
     */
    private double[][] soSinkDataX = null;
    /**
     * _soSinkDataY - an array to hold the y-coordinates of all the source/sinks.
     */
    private double[][] soSinkDataY = null;
    /**
     * _locationCommaLabels - an array of JLabels that house the commas in the
     *   locations of each source/sink.
     */
    private JLabel[] locationCommaLabels = null;
    /**
     * _locationLeftLabels - an array of JLabels that house the left parens in the
     *   locations of each source/sink.
     */
    private JLabel[] locationLeftLabels = null;
    /**
     * _locationRightLabels - an array of JLabels that house the right parens in 
     *   the locations of each source/sink.
     */
    private JLabel[] locationRightLabels = null;
    /**
     * _locationXFields - an array of JTextFields that represent the values of all
     *   the source/sink x-coordinates in the locations.
     */
    private DoubleField[] locationXFields = null;
    /**
     * _locationYFields - an array of JTextFields that represent the values of all
     *   the source/sink y-coordinates in the locations.
     */
    private DoubleField[] locationYFields = null;
    /**
     * _strengthFields - an array of JTextFields that represent the strengths of
     *   each source/sink.
     */
    private DoubleField[] strengthFields = null;
    /**
     * _whichMirrorSoSink - an array that keeps track of whether or not the
     *  source/sink is in a region that has a mirror image source/sink.  For
     *  example, in the strip region all source/sinks placed above the real axis
     *  automatically have a source/sink below the real axis created.  When
     *  determining the flow and equipotential lines the effects of these mirror
     *  image source/sinks must be taken into account.
     */
    private int[] whichMirrorSoSink = null;
    /**
     * _strengthLabels - an array of JLabels that house the source/sink strength
     *   label.
     */
    private JLabel[] strengthLabels = null;
    /**
     * _strengthSliders - an array of Slider objects that allow real-time
     *   modification of the source/sink strength.
     */
    private Slider[] strengthSliders = null;
    /**
     * _titleLabels - an array of JLabels that represent the source/sink title.
     */
    private JLabel[] titleLabels = null;
    /**
     * _errorLabels - an array of JLabels for each source/sink that house the 
     *   text for error responses.
     */
    private JLabel[] errorLabels = null;
    /**
     * _numXGridPoints - used by the contouring algorithm to determine the number
     *  of horizontal subdivisions in the region to be contoured.
     */
    private int numXGridPoints = 20;
    /**
     * _numYGRidPoints - used by the contouring algorithm to determine the number
     *  of vertical subdivisions in the region to be contoured.
     */
    private int numYGridPoints = 20;
    /**
     * _maxNumCellDivisions - used by the contouring algorithm.  It determines
     *   the maximum number of divisions that a contour goes through within an
     *   original grid cell.
     */
    private int maxNumCellDivisions = 2;
    /**
     * _boundaryTol - the tolerance for placing source/sinks next to the
     *   boundaries of the region.  In other words, if near the boundary the
     *   source/sink is forced on the boundary and gets no mirror image.
     */
    private double boundaryTol = 0.2;
    /**
     * _numMirrorSoSinks - the number of mirror image source/sinks that are
     *   currently being used.
     */
    private int numMirrorSoSinks = 0;
    /**
     * The machine epsilon is the smallest positive number n such that 
     * 1 + n > 1 for computer arithmetic.
     */
    private final static double eps = MachineEpsilon.getEpsilon();
    /**
     * The tolerance for calculating the equipotential and flow functions.
     *   
     */
    private double contourTolerance = 0.001;
    /**
     * The tolerance for the difference between successive contour values.
     *
     * @see BranchCutContours2D
     */
    private double jumpTolerance = 6.0;
    /**
     * _soSinkGlowColor - the color that a source/sink turns when the cursor
     *   hovers around its location.
     */
    private Color soSinkGlowColor = new Color(204, 0, 0);
    /**
     * _soSinkColor - the color of the source/sink; default is black.
     */
    private Color soSinkColor = Color.BLACK;
    /**
     * _highlightColor - the color of the soSink panel when the cursor hovers
     *   around its location.
     */
    private Color highlightColor = new Color(255, 230, 255);
    /**
     * _lineColor - the color for the horizontal and vertical axes.
     */
    private Color lineColor = new Color(75, 75, 75);
    /**
     * _panelBackgroundColor - the background color for the soSink panel when
     *   the cursor is not hovering around it.
     */
    private Color panelBackgroundColor = new Color(204, 204, 255);
    /**
     * _errorColor - the background color for the error labels on the soSink
     *   panel.
     */
    private Color errorColor = Color.YELLOW;
    /**
     * _fieldBackgroundColor - the background color for the fields in the soSink
     *   panel.
     */
    private Color fieldBackgroundColor = new Color(235, 235, 235);
    /**
     * It is true when the equipotential contours are to be graphed.
     *
     * @see #equipotentialBoxItemStateChanged
     */
    private boolean usingEquipotentialData = false;
    /**
     * It is true when the flow contours are to be graphed.
     *
     * @see #flowBoxItemStateChanged
     */
    private boolean usingFlowData = true;
    /**
     * It set to true when a source/sink has been picked up for moving and set
     *   to false when the point is dropped.
     */
    private boolean isPointLocated = false;
    /**
     * _whichPoint - determines which source/sink is being dragged.
     */
    private int whichPoint = 0;
    /**
     * _locationTolerance - the allowed tolerance around a source/sink for the
     *   cursor to "pick up" the source/sink.
     */
    private double locationTolerance = 0.1;
    /**
     * _grapherWidth - the width of the ContourGrapher2D canvas.
     */
    private int grapherWidth = 0;
    /**
     * _grapherHeight - the height of the ContourGrapher2D canvas.
     */
    private int grapherHeight = 0;
    /**
     * _grapherX - the x-coordinate of the upper left-hand corner of the 
     *   ContourGrapher2D canvas.
     */
    private int grapherX = 0;
    /**
     * _grapherY - the y-coordinate of the upper left-hand corner of the 
     *   ContourGrapher2D canvas.
     */
    private int grapherY = 0;
    /*
     * These are constants to represent the different domain regions that will
     *   be used as follows:
     *   FULL_PLANE - full plane region.
     *   HALF_PLANE - half plane region.
     *   QUADRANT - the quadrant region.
     *   STRIP - the strip region.
     */
    private final static int FULL_PLANE = 0;
    /**
     * These values equal the combo box indices in initComponents.
     */
    private final static int HALF_PLANE = 1;
    private final static int QUADRANT = 2;
    private final static int STRIP = 3;
    /*
     * END CONSTANTS
     */

    private ButtonGroup axesButtonGroup;
    private PlotStuff2D bottomLine;
    private JRadioButton boxedAxesButton;
    private JPanel contourSettingsPanel;
    private DoubleField contourToleranceField;
    private JLabel contourToleranceLabel;
    private JRadioButton crossedAxesButton;
    private JLabel cursorLabel;
    private NumberLabel cursorLocateLabel;
    private JCheckBox equipotentialBox;
    private ContourPlot2D equipotentialLinesPlot;
    private JCheckBox flowBox;
    private JRadioButton flowFunc1Button;
    private JRadioButton flowFunc2Button;
    private ButtonGroup flowFuncButtonGroup;
    private ContourPlot2D flowLinesPlot;
    private JPanel flowToolPanel;
    private NumberLabel funcValLabel;
    private NumberLabel funcValMinusContourLabel;
    private ContourGrapher2D grapher;
    private JPanel grapherPanel;
    private NumberLabel jumpLabel;
    private DoubleField jumpToleranceField;
    private JLabel jumpToleranceLabel;
    private PlotStuff2D leftLine;
    private JLabel numXGridPointsLabel;
    private IntField maxNumCellDivisionsField;
    private JLabel maxNumCellDivisionsLabel;
    private JLabel numYGridPointsLabel;
    private IntField numEquipotentialLinesField;
    private IntField numFlowLinesField;
    private JLabel numPhiSolutionsLabel;
    private JLabel numPsiSolutionsLabel;
    private IntField numXGridPointsField;
    private IntField numYGridPointsField;
    private JComboBox<String> regionChoice;
    private JButton removeButton;
    private JPanel settingsPanel;
    private JTabbedPane settingsTab;
    private JPanel soSinksPanel;
    private JLabel sourceSinkInfoLabel;
    private JCheckBox testEveryPixelBox;
    private PlotStuff2D topLine;
    private JButton updateButton;
    private DoubleField xMaxField;
    private DoubleField xMinField;
    private DoubleField yMaxField;
    private DoubleField yMinField;

    /** 
     * public init method.
     * 
     * @see #initComponents
     * @see #initStuff
     */
    public void init() {
        /*
         * Set the MetalLookAndFeel for the platform independence.
         */
        try {
            // The look and feel is set before any component is created, so the components pick it
            // up. On failure the trace is printed and the default look and feel stays.
            UIManager.setLookAndFeel(new MetalLookAndFeel());
            UIManager.put("swing.boldMetal", Boolean.FALSE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        /*
         * Build the GUI on the event dispatch thread.
         */
        try {
            // invokeAndWait blocks until the widgets exist, and initStuff reads the grapher size
            // and uses the widgets, so it must come after. If this throws, the trace is printed
            // and initStuff still runs.
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    initComponents();   // initialize the components
                }   // end public void run
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }   // end initialization of GUI components

        initStuff();
    }   // end init method


    /**
     * initStuff method - sets up the contour objects, the source/sink panels
     *   and the initial plot.
     */
    private void initStuff() {
        /*
         * Create the flow contours.
         */
        flowContours = new BranchCutContours2D();
        flowContours.setAutoCalcContourConstants(true); // automatically calculate contour constants
        flowContours.setNumContours(numFlowLines); // set the number of flow lines
        flowContours.setContourTolerance(contourTolerance); // set the contour tolerance
        /*
         * Start off with the full plane source/sink function.
         */
        fullPlaneFlowFunc = new FullPlaneFlowFunc();
        halfPlaneFlowFunc = new HalfPlaneFlowFunc();
        quarterPlaneFlowFunc = new QuarterPlaneFlowFunc();
        stripFlowFunc = new StripFlowFunc();

        flowFunc = fullPlaneFlowFunc;
        flowContours.setContourFunc(flowFunc); // set the flow function
        flowContours.setDomainRange(domainRange); // set the domain range

        /*
         * Create the equipotential contours.
         */
        equipotentialContours = new BranchCutContours2D();
        equipotentialContours.setAutoCalcContourConstants(true); // automatically calculate contour constants
        equipotentialContours.setNumContours(numEquipotentialLines); // set the number of equipotential lines
        equipotentialContours.setContourTolerance(contourTolerance); // set the contour tolerance

        /*
         * Start off with the full plane source/sink function.
         */
        fullPlaneEquipotentialFunc = new FullPlaneEquipotentialFunc();
        halfPlaneEquipotentialFunc = new HalfPlaneEquipotentialFunc();
        quarterPlaneEquipotentialFunc = new QuarterPlaneEquipotentialFunc();
        stripEquipotentialFunc = new StripEquipotentialFunc();
        equipotentialFunc = fullPlaneEquipotentialFunc;
        equipotentialContours.setContourFunc(equipotentialFunc); // set the equipotential function
        equipotentialContours.setDomainRange(domainRange); // set the domain range

        /*
         * Set the grapherWidth and grapherHeight so that the proper scaling will
         * be done.
         */
        grapherWidth = grapher.getWidth();
        // The grapher size and position after initComponents (400 by 400 at 50, 25) become the
        // base bounds that scaleGrapher restores or shrinks.
        grapherHeight = grapher.getHeight();
        grapherX = grapher.getBounds().x;
        grapherY = grapher.getBounds().y;
        /*
         * There are maxNumSoSinks of possible source/sinks.  The strip
         * functions hold one more for the source/sink at infinity.
         */
        fullPlaneEquipotentialFunc.setMaxNumSoSinks(maxNumSoSinks);
        fullPlaneFlowFunc.setMaxNumSoSinks(maxNumSoSinks);
        halfPlaneEquipotentialFunc.setMaxNumSoSinks(maxNumSoSinks);
        halfPlaneFlowFunc.setMaxNumSoSinks(maxNumSoSinks);
        quarterPlaneEquipotentialFunc.setMaxNumSoSinks(maxNumSoSinks);
        quarterPlaneFlowFunc.setMaxNumSoSinks(maxNumSoSinks);
        // The strip functions get one extra slot for the source/sink at infinity set by
        // checkForInfiniteSoSink.
        stripEquipotentialFunc.setMaxNumSoSinks(maxNumSoSinks + 1); // infinite source
        stripFlowFunc.setMaxNumSoSinks(maxNumSoSinks + 1); // infinite source

        /*
         * Initialize _whichMirrorSoSink.
         */
        whichMirrorSoSink = new int[maxNumSoSinks];
        // -1 marks an unused mirror slot. No source/sink index equals it.
        for (int i = 0; i <= maxNumSoSinks - 1; i++) {
            whichMirrorSoSink[i] = -1;
        }
        /*
         * Fix the entries of the lines surrounding the grapher.
         */
        /*
         * All of the calculations for the domain and range are done in the
         *   updateXYInfo method.
         */
        updateXYInfo();
        /*
         * Make the remove buttons invisible.
         */
        removeButton.setVisible(false);
        /*
         * Set the data for the horizontal and vertical lines.
         */
        bottomLine.setDataX(bottomLineDataX);
        bottomLine.setDataY(bottomLineDataY);
        topLine.setDataX(topLineDataX);
        topLine.setDataY(topLineDataY);
        leftLine.setDataX(leftLineDataX);
        leftLine.setDataY(leftLineDataY);
        /*
         * Set the colors of all the horizontal and vertical lines.
         */
        bottomLine.setPlotColor(lineColor);
        topLine.setPlotColor(lineColor);
        leftLine.setPlotColor(lineColor);
        /*
         * For each of the source/sinks create all the necessary items - a label,
         *   textfield, etc.
         */
        locationCommaLabels = new JLabel[maxNumSoSinks];
        locationLeftLabels = new JLabel[maxNumSoSinks];
        locationRightLabels = new JLabel[maxNumSoSinks];
        locationXFields = new DoubleField[maxNumSoSinks];
        locationYFields = new DoubleField[maxNumSoSinks];
        strengthFields = new DoubleField[maxNumSoSinks];
        strengthLabels = new JLabel[maxNumSoSinks];
        strengthSliders = new Slider[maxNumSoSinks];
        titleLabels = new JLabel[maxNumSoSinks];
        errorLabels = new JLabel[maxNumSoSinks];

        /*
         * The number of source/sinks is maxNumSoSink.  Now for each source/sink
         *   make a panel to hold the necessary material in the preference area
         *   to the right of the grapher.  Also, make a mark on the grapher.
         */
        soSinkPanels = new JPanel[maxNumSoSinks];
        soSinkPlots = new PlotStuff2D[maxNumSoSinks];
        soSinkDataX = new double[maxNumSoSinks][];
        soSinkDataY = new double[maxNumSoSinks][];
        for (int i = 0; i <= maxNumSoSinks - 1; i++) {
            locationCommaLabels[i] = new JLabel();
            locationLeftLabels[i] = new JLabel();
            locationRightLabels[i] = new JLabel();
            locationXFields[i] = new DoubleField();
            locationYFields[i] = new DoubleField();
            strengthFields[i] = new DoubleField();
            strengthLabels[i] = new JLabel();
            titleLabels[i] = new JLabel();
            errorLabels[i] = new JLabel();
            strengthSliders[i] = new Slider();
            soSinkPanels[i] = new JPanel();
            soSinkPanels[i].setLayout(null);
            // The name holds the panel index, which soSinkPanelsMouseEntered parses back with
            // Convert.toInt. Changing it breaks that lookup.
            soSinkPanels[i].setName("" + i);    // make the name representative of the panel number
            soSinkPanels[i].setBackground(panelBackgroundColor);
            soSinkPanels[i].setBorder(BorderFactory.createEtchedBorder());
            /*
             * Set up all of the panel's mouse listeners.
             */
            soSinkPanels[i].addMouseListener(new MouseAdapter() {

                public void mouseEntered(MouseEvent evt) {
                    soSinkPanelsMouseEntered(evt);
                }   // end public void mouseEntered

                public void mouseExited(MouseEvent evt) {
                    soSinkPanelsMouseExited(evt);
                }   // end public void mouseExited

            });

            soSinkPanels[i].addMouseMotionListener(new MouseMotionAdapter() {

                public void mouseMoved(MouseEvent evt) {
                    soSinkPanelsMouseMoved(evt);
                }   // end public void mouseMoved

            });
            /*
             * Initialize the panel's components.
             */
            titleLabels[i].setFont(new Font("LucidaSans", Font.PLAIN, 10));
            titleLabels[i].setHorizontalAlignment(SwingConstants.CENTER);
            titleLabels[i].setText("Source/Sink #" + (i + 1));
            soSinkPanels[i].add(titleLabels[i]);
            titleLabels[i].setBounds(57, 1, 76, 15);

            strengthLabels[i].setFont(new Font("LucidaSans", Font.PLAIN, 10));
            strengthLabels[i].setText("Strength:");
            soSinkPanels[i].add(strengthLabels[i]);
            strengthLabels[i].setBounds(5, 34, 44, 15);

            strengthFields[i].setText("1");
            strengthFields[i].setDoubleVal(1.0);
            soSinkPanels[i].add(strengthFields[i]);
            strengthFields[i].setBounds(55, 34, 60, 15);

            errorLabels[i].setText("Must be 0 or pi");
            errorLabels[i].setFont(new Font("LucidaSans", Font.PLAIN, 10));
            soSinkPanels[i].add(errorLabels[i]);
            errorLabels[i].setBounds(110, 36, 76, 15);
            errorLabels[i].setVisible(false); // make the error message invisible unless needed

            strengthSliders[i].setBackground(Color.white);
            strengthSliders[i].setOpaque(false);
            // The slider name holds the index that strengthSlidersMouseDragged parses back.
            strengthSliders[i].setName("" + i);
            strengthSliders[i].setFont(new Font("LucidaSans", Font.PLAIN, 10));
            strengthSliders[i].setMaximum(300);
            strengthSliders[i].setValue(150);
            /*
             * Define the Slider MouseMotion Listener.
             */
            strengthSliders[i].addMouseMotionListener(new MouseMotionAdapter() {

                public void mouseDragged(MouseEvent evt) {
                    strengthSlidersMouseDragged(evt);
                }   // end public void mouseDragged

            });

            // Strengths from the slider run from -4 to 4, starting at 1.0 to match the strength
            // field.
            strengthSliders[i].setDoubleMax(4.0);
            strengthSliders[i].setDoubleMin(-4.0);
            strengthSliders[i].setDoubleVal(1.0);
            soSinkPanels[i].add(strengthSliders[i]);
            strengthSliders[i].setBounds(35, 50, 120, 18);

            soSinkPanels[i].add(locationYFields[i]);
            locationYFields[i].setBounds(118, 17, 60, 15);

            soSinkPanels[i].add(locationXFields[i]);
            locationXFields[i].setBounds(54, 17, 60, 15);
            locationLeftLabels[i].setFont(new Font("LucidaSans", Font.PLAIN, 10));
            locationLeftLabels[i].setText("Location:(");
            soSinkPanels[i].add(locationLeftLabels[i]);
            locationLeftLabels[i].setBounds(5, 17, 50, 15);

            locationCommaLabels[i].setFont(new Font("LucidaSans", Font.PLAIN, 10));
            locationCommaLabels[i].setText(",");
            soSinkPanels[i].add(locationCommaLabels[i]);
            locationCommaLabels[i].setBounds(114, 17, 3, 15);

            locationRightLabels[i].setFont(new Font("LucidaSans", Font.PLAIN, 10));
            locationRightLabels[i].setText(")");
            soSinkPanels[i].add(locationRightLabels[i]);
            locationRightLabels[i].setBounds(179, 17, 3, 15);

            soSinksPanel.add(soSinkPanels[i]);
            /*
             * Initialize the panels to be invisible because there are no
             *   source/sink.
             */
            soSinkPanels[i].setVisible(false);
            // Panels are stacked 70 pixels apart starting at y = 17. The last of eight (i = 7)
            // starts at 507.
            soSinkPanels[i].setBounds(2, 17 + i * 70, 190, 70);
            soSinkPlots[i] = new PlotStuff2D();
            soSinkPlots[i].setPlotStyle(1);
            soSinkPlots[i].setPlotSize(3);
            soSinkPlots[i].setNumPoints(1);
            soSinkPlots[i].setPlotColor(soSinkColor);
            // One-element arrays per marker; updateSoSinkLocation writes the location into element
            // 0.
            soSinkDataX[i] = new double[1];
            soSinkDataY[i] = new double[1];
            soSinkPlots[i].setDataX(soSinkDataX[i]);
            soSinkPlots[i].setDataY(soSinkDataY[i]);
        }   // end for(int i=0; i<=maxNumSoSinks-1; i++)
        /*
         * Allocate the _allData and _orderTraces arrays.
         */
        allocateAllData();
        /*
         * Invisible the _cursorLocateLabel.
         */
        cursorLocateLabel.setVisible(false);

        /*
         * Display the initial plot, which is the x-axis, etc.
         */
        numTraces = 0;
        // The full plane starts with no boundary lines, so nothing is drawn yet.
        grapher.setNumTraces(numTraces); // set the number of traces
        grapher.plotData(orderTraces, allData);

    }   // end initStuff method


    /**
     * allocateAllData method - determines which and how the data is in grapher.
     * 
     */
    private void allocateAllData() {
        // Slot layout of allData: 0 bottom line, 1 left line, 2 top line, 3 equipotential lines, 4
        // flow lines, and 5 up to maxNumSoSinks + 4 the source/sink markers. orderTraces holds
        // allData indices in drawing order. Its size, maxNumSoSinks + 5 = 13, covers the largest
        // use: 2 boundary lines + 2 contour plots + 8 markers = 12. It must run after soSinkPlots
        // is filled, or slots 5 onward are null.
        allData = new PlotStuff2D[maxNumSoSinks + 5];
        orderTraces = new int[maxNumSoSinks + 5];
        allData[0] = bottomLine; // the bottommost, horizontal line
        allData[1] = leftLine; // the left, vertical line
        allData[2] = topLine; // the topmost, horizontal line
        allData[3] = equipotentialLinesPlot; // equipotential lines
        allData[4] = flowLinesPlot; // flow lines 
        for (int i = 5; i <= maxNumSoSinks + 4; i++) {
            allData[i] = soSinkPlots[i - 5]; // the source/sinks
        }   // end for(int i=5; i<=maxNumSoSinks+4; i++)
        /*
         * Fix the _orderTraces array based on the region.
         */
        switch (regionChoice.getSelectedIndex()) {
            // Only the boundary-line entries are placed here. updateTraces appends the contour
            // plots and markers after them.
            case FULL_PLANE:    // no horizontal lines
                break;
            case HALF_PLANE:    // one horizontal line
                orderTraces[0] = 0;
                break;
            case QUADRANT:    // horizontal and vertical lines
                orderTraces[0] = 0;
                orderTraces[1] = 1;
                break;
            case STRIP:    // horizontal lines only
                orderTraces[0] = 0;
                orderTraces[1] = 2;
                break;
        }   // end switch(_regionChoice.getSelectedIndex())
    }   // end allocate method


    /**
     * Sets the strength of the source/sink at infinity used in the strip, from the strengths
     * currently held in strengthFields. It must run after any change to a strength, to numSoSinks
     * or to numMirrorSoSinks while the region is STRIP, and the fields must already hold the new
     * values.
     */
    private void checkForInfiniteSoSink() {
        double totalSoSinkStrength = 0.0;    // keep track of total strength of all the finite sources/sinks
        for (int i = 0; i <= numSoSinks - 1; i++) {
            totalSoSinkStrength += strengthFields[i].getDoubleVal();
        }   // end for(int i=0; i<=numSoSinks-1; i++)
        /*
         * Take into account the mirror images.  Equal strength, therefore
         *  the total is twice _strengthFields[i].getDoubleVal() when
         *  dealing in the upper half plane region.
         */
        for (int i = 0; i <= numMirrorSoSinks - 1; i++) {
            // Each mirror adds its owner's strength a second time, because a mirror carries the
            // same strength as its owner.
            totalSoSinkStrength += strengthFields[whichMirrorSoSink[i]].getDoubleVal();
        }   // end for(int i=0; i<=numMirrorSoSinks-1; i++)

        // An exact zero total takes the else branch, which passes 0.0 rather than -0.0.
        if (totalSoSinkStrength != 0.0) {
            // The infinite source/sink gets minus half the total. For example, strengths 1 and 2
            // with only the first mirrored give total = 1 + 2 + 1 = 4, so the infinite strength is
            // -2.
            equipotentialFunc.setInfiniteSoSinkStrength(-totalSoSinkStrength / 2.0);
            flowFunc.setInfiniteSoSinkStrength(-totalSoSinkStrength / 2.0);
        } else {
            equipotentialFunc.setInfiniteSoSinkStrength(0.0);
            flowFunc.setInfiniteSoSinkStrength(0.0);
        }   // end if(totalSoSinkStrength != 0.0)...else...
    }   // end checkForInfiniteSoSink method


    private void soSinkPanelsMouseEntered(MouseEvent evt) {
        // The panel name holds its index; see initStuff.
        int whichPanel = Convert.toInt(((JPanel) evt.getSource()).getName());
        // All markers are reset to the normal color before this one glows, so at most one glows at
        // a time.
        turnOffSoSinkData();
        soSinkPlots[whichPanel].setPlotColor(soSinkGlowColor);
        grapher.plotData();
    }   // end soSinkPanelsMouseEntered method


    private void soSinkPanelsMouseMoved(MouseEvent evt) {
    }


    private void soSinkPanelsMouseExited(MouseEvent evt) {
    }   // end soSinkPanelsMouseExited method


    /**
     * Only active markers are reset. The plot is redrawn so the color change shows.
     */
    private void turnOffSoSinkData() {
        for (int i = 0; i <= numSoSinks - 1; i++) {
            soSinkPlots[i].setPlotColor(soSinkColor);
        }   // end for(int i=0; i<=numSoSinks-1; i++)

        grapher.plotData();
    }   // end turnOffSoSinkData method


    private void clearLabels() {
        for (int i = 0; i <= numSoSinks - 1; i++) {
            errorLabels[i].setVisible(false);
            locationXFields[i].setBackground(fieldBackgroundColor);
            locationYFields[i].setBackground(fieldBackgroundColor);
            strengthFields[i].setBackground(fieldBackgroundColor);
        }   // end for(int i=0; i<=numSoSinks-1; i++)
        xMinField.setBackground(fieldBackgroundColor);
        xMaxField.setBackground(fieldBackgroundColor);
        yMinField.setBackground(fieldBackgroundColor);
        yMaxField.setBackground(fieldBackgroundColor);
        numXGridPointsField.setBackground(fieldBackgroundColor);
        numYGridPointsField.setBackground(fieldBackgroundColor);
        maxNumCellDivisionsField.setBackground(fieldBackgroundColor);
        contourToleranceField.setBackground(fieldBackgroundColor);
    }   // end clearLabels method


    /**
     * isInputInfoGood - this method examines all DoubleField and IntField  
     *   fields and determines if they are okay or not.  All of the updating
     *   of the data is done here as well.
     *
     * @see DoubleField#hasError
     * @see IntField#hasError
     * @see #updateSoSinkInfo
     */
    private boolean isInputInfoGood() {
        boolean noProblems = true;
        for (int i = 0; i <= numSoSinks - 1; i++) {
            if (locationXFields[i].hasError()) {
                noProblems = false;
            }   // end if(locationXFields[i].hasError())
            if (locationYFields[i].hasError()) {
                noProblems = false;
            }   // end if(locationYFields[i].hasError())
            if (strengthFields[i].hasError()) {
                noProblems = false;
            }   // end if(strengthFields[i].hasError())
        }   // end for(int i=0; i<=numSoSinks-1; i++)

        if (numEquipotentialLinesField.hasError()) {
            noProblems = false;
        }   // end if(numEquipotentialLines.hasError())

        if (numFlowLinesField.hasError()) {
            noProblems = false;
        }   // end if(numFlowLinesField.hasError())
        if (numXGridPointsField.hasError()) {
            noProblems = false;
        }   // end if(numXGridPoints.hasError())
        if (numYGridPointsField.hasError()) {
            noProblems = false;
        }   // end if(numYGridPoints.hasError())
        if (maxNumCellDivisionsField.hasError()) {
            noProblems = false;
        }   // end if(maxNumCellDivisionsField.hasError())
        if (contourToleranceField.hasError()) {
            noProblems = false;
        }   // end if(contourToleranceField.hasError())
        if (jumpToleranceField.hasError()) {
            noProblems = false;
        }   // end if(jumpToleranceField.hasError())

        /*
         * If noProblems is true then take the information and use it by updating
         *   every  piece of data.
         */
        if (noProblems) {
            // Every source/sink is re-sent, so an edited location or strength field reaches both
            // functions.
            for (int i = 0; i <= numSoSinks - 1; i++) {
                updateSoSinkInfo(i, strengthFields[i].getDoubleVal(), locationXFields[i].getDoubleVal(), locationYFields[i].getDoubleVal());
            }   // end for(int i=0; i<=numSoSinks-1; i++)
            /*
             * If in the strip then check to see if the sum of the source/sinks
             *   is zero, if not automatically add an infinite source/sink.
             */
            if (regionChoice.getSelectedIndex() == STRIP) {
                checkForInfiniteSoSink();
            }   // end if(_regionChoice.getSelectedIndex() == STRIP)
            // All fields were checked above before anything is applied, so a single bad field
            // leaves every setting unchanged.
            contourTolerance = contourToleranceField.getDoubleVal();
            jumpTolerance = jumpToleranceField.getDoubleVal();
            numEquipotentialLines = numEquipotentialLinesField.getIntVal(); // Set the number of equipotential contour lines
            equipotentialContours.setNumContours(numEquipotentialLines);
            numFlowLines = numFlowLinesField.getIntVal(); // Set the number of flow contour lines
            flowContours.setNumContours(numFlowLines);
            flowContours.setContourTolerance(contourTolerance);
            flowContours.setJumpTolerance(jumpTolerance);
            numXGridPoints = numXGridPointsField.getIntVal(); // Set the number of x grid points
            numYGridPoints = numYGridPointsField.getIntVal();
            maxNumCellDivisions = maxNumCellDivisionsField.getIntVal(); // Set the maximum number of cell divisions
            equipotentialContours.setMaxNumCellDivisions(maxNumCellDivisions);
            equipotentialContours.setContourTolerance(contourTolerance);
            equipotentialContours.setJumpTolerance(jumpTolerance);
            // Grid sizes go to the contour objects only in grid mode, so they do not overwrite the
            // pixel-sized grid of every-pixel mode. They are still stored for when that mode is
            // switched off.
            if (!testEveryPixelBox.isSelected()) {
                flowContours.setNumXGridPoints(numXGridPoints);
                flowContours.setNumYGridPoints(numYGridPoints);
                equipotentialContours.setNumXGridPoints(numXGridPoints);
                equipotentialContours.setNumYGridPoints(numYGridPoints);
            }
            flowContours.setMaxNumCellDivisions(maxNumCellDivisions);
        }   // end if(noProblems wrt the input fields)

        return noProblems;
    }   // end isInputInfoGood method


    /*
     * updateSoSinkInfo - this method takes all the source/sink data and updates
     *   it by calling updateSoSinkStrength and updateSoSinkLocation.
     *
     * @see #updateSoSinkLocation
     * @see #updateSoSinkStrength
     */
    private void updateSoSinkInfo(int whichSoSink, double strengthSoSink, double locationX, double locationY) {
        updateSoSinkStrength(whichSoSink, strengthSoSink);
        updateSoSinkLocation(whichSoSink, locationX, locationY);
    }   // end updateSoSinkInfo method


    /**
     * updateSoSinkLocation - this method takes the locations of the source/sinks
     *   and updates the ContourFunc() objects.  It properly takes into account
     *   whether or not the real part and/or or imaginary part need mapping.
     *
     * @see ContourFunc
     * @see ContourFunc#setSoSinksRe
     * @see ContourFunc#setSoSinksIm
     */
    private void updateSoSinkLocation(int whichSoSink, double locationX, double locationY) {
        /*
         * Always use the Cartesian coordinates for the source/sink data
         *   since that is how the source/sink was dropped on the grapher.
         */
        soSinkDataX[whichSoSink][0] = locationX;
        soSinkDataY[whichSoSink][0] = locationY;
        int slot = mirrorSlot(whichSoSink);

        switch (regionChoice.getSelectedIndex()) {
            case FULL_PLANE:    // full plane 
                equipotentialFunc.setSoSinksRe(whichSoSink, locationX);
                flowFunc.setSoSinksRe(whichSoSink, locationX);
                equipotentialFunc.setSoSinksIm(whichSoSink, locationY);
                flowFunc.setSoSinksIm(whichSoSink, locationY);
                break;
            case HALF_PLANE:    // half plane
                equipotentialFunc.setSoSinksRe(whichSoSink, locationX);
                flowFunc.setSoSinksRe(whichSoSink, locationX);
                equipotentialFunc.setSoSinksIm(whichSoSink, locationY);
                flowFunc.setSoSinksIm(whichSoSink, locationY);
                // Mirror data is sent only when this source/sink owns a mirror slot, and it is
                // written at that slot.
                if (slot >= 0) {
                    equipotentialFunc.setMirrorSoSinksRe(slot, locationX);
                    flowFunc.setMirrorSoSinksRe(slot, locationX);
                    equipotentialFunc.setMirrorSoSinksIm(slot, -locationY);
                    flowFunc.setMirrorSoSinksIm(slot, -locationY);
                }   // end if(slot >= 0)
                break;
            case QUADRANT:    // quadrant
                // Quadrant mapping z -> z^2 gives re = x^2 - y^2 and im = 2xy. For example (1, 2)
                // maps to (-3, 4) and its mirror to (-3, -4). The equipotential and flow functions
                // must receive identical values, or the two families of lines will not belong to
                // the same source/sink.
                equipotentialFunc.setSoSinksRe(whichSoSink, locationX * locationX - locationY * locationY);
                flowFunc.setSoSinksRe(whichSoSink, locationX * locationX - locationY * locationY);
                equipotentialFunc.setSoSinksIm(whichSoSink, 2.0 * locationX * locationY);
                flowFunc.setSoSinksIm(whichSoSink, 2.0 * locationX * locationY);
                if (slot >= 0) {
                    equipotentialFunc.setMirrorSoSinksRe(slot, locationX * locationX - locationY * locationY);
                    flowFunc.setMirrorSoSinksRe(slot, locationX * locationX - locationY * locationY);
                    equipotentialFunc.setMirrorSoSinksIm(slot, -2.0 * locationX * locationY);
                    flowFunc.setMirrorSoSinksIm(slot, -2.0 * locationX * locationY);
                }   // end if(slot >= 0)
                break;
            case STRIP:    // strip
                // Strip mapping z -> e^z gives re = e^x cos y and im = e^x sin y. For example (0,
                // pi/2) maps to roughly (0, 1) and its mirror to (0, -1). A point on y = 0 or y =
                // pi maps onto the real axis, which is why createSoSink gives those points no
                // mirror.
                equipotentialFunc.setSoSinksRe(whichSoSink, Math.exp(locationX) * Math.cos(locationY));
                flowFunc.setSoSinksRe(whichSoSink, Math.exp(locationX) * Math.cos(locationY));
                equipotentialFunc.setSoSinksIm(whichSoSink, Math.exp(locationX) * Math.sin(locationY));
                flowFunc.setSoSinksIm(whichSoSink, Math.exp(locationX) * Math.sin(locationY));
                if (slot >= 0) {
                    equipotentialFunc.setMirrorSoSinksRe(slot, Math.exp(locationX) * Math.cos(locationY));
                    // cos(-y) equals cos(y), so both functions get the same mirror real part.
                    flowFunc.setMirrorSoSinksRe(slot, Math.exp(locationX) * Math.cos(-locationY));
                    equipotentialFunc.setMirrorSoSinksIm(slot, -Math.exp(locationX) * Math.sin(locationY));
                    flowFunc.setMirrorSoSinksIm(slot, -Math.exp(locationX) * Math.sin(locationY));
                }   // end if(slot >= 0)
                break;
        }   // end switch(_regionChoice.getSelectedIndex())
    }   // end updateSoSinkLocation method


    /**
     * updateSoSinkStrength - this method takes the source/sink strengths and
     *   updates the appropriate ContourFunc() objects.
     *
     * @see ContourFunc
     * @see ContourFunc#setStrengthSoSinks
     */
    private void updateSoSinkStrength(int whichSoSink, double strength) {
        /*
         * Put the value in the strengthFields textfield and updated the objects.
         */
        strengthFields[whichSoSink].setDoubleText(strength);
        // The field is written before checkForInfiniteSoSink runs below, because that method reads
        // strengths back from strengthFields.
        equipotentialFunc.setStrengthSoSinks(whichSoSink, strength);
        flowFunc.setStrengthSoSinks(whichSoSink, strength);
        /*
         * Take into account the mirror source/sink.
         */
        int slot = mirrorSlot(whichSoSink);
        if (slot >= 0) {
            equipotentialFunc.setMirrorStrengthSoSinks(slot, strength);
            flowFunc.setMirrorStrengthSoSinks(slot, strength);
        }   // end if(slot >= 0)
        /*
         * If in the strip then check to see if the sum of the source/sinks is
         *   zero, if not automatically add an infinite source/sink.
         */
        if (regionChoice.getSelectedIndex() == STRIP) {
            checkForInfiniteSoSink();
        }   // end if(_regionChoice.getSelectedIndex() == STRIP)
    }   // end updateSoSinkStrength method


    /**
     * Returns the mirror slot k whose owner whichMirrorSoSink[k] is whichSoSink, or -1 when it
     * has no mirror.
     */
    private int mirrorSlot(int whichSoSink) {
        for (int k = 0; k <= numMirrorSoSinks - 1; k++) {
            if (whichMirrorSoSink[k] == whichSoSink) {
                return k;
            }   // end if(whichMirrorSoSink[k] == whichSoSink)
        }   // end for(int k=0; k<=numMirrorSoSinks-1; k++)
        return -1;
    }   // end mirrorSlot method


    private void strengthSlidersMouseDragged(MouseEvent evt) {
        // The slider's name is its source/sink index, set in initStuff.
        int whichSlider = Convert.toInt(((Slider) evt.getSource()).getName());
        double strengthVal = strengthSliders[whichSlider].getDoubleVal(evt);
        // This goes through updateSoSinkStrength, so the strength field, both functions, the
        // mirror and the strip's infinite source/sink all follow the slider.
        updateSoSinkStrength(whichSlider, strengthVal);
        /*
         * The contours were calculated and graphed previously.  Now the user wants
         *   to change one of the source/sink strengths so it is necessary to
         *   recalculate the contours.
         */
        createData();
        grapher.plotData();   // update the grapher
    }   // end strengthSlidersMouseDragged method


    /**
     * isXYInfoGood - this method examines the xMinField, xMaxField, yMinField, 
     *  and yMaxField, i.e. the fields that make up the domain region.  If no
     *  problem is encountered then the data is updated.
     *
     * @see DoubleField#hasError 
     * @see #updateXYInfo
     */
    private boolean isXYInfoGood() {
        boolean noProblems = true;
        if (xMinField.hasError()) {
            noProblems = false;
        }
        if (xMaxField.hasError()) {
            noProblems = false;
        }
        if (yMinField.hasError()) {
            noProblems = false;
        }
        if (yMaxField.hasError()) {
            noProblems = false;
        }
        /*
         * If noProblems is true then take the information and use it by updating
         *   every  piece of data.
         */
        if (noProblems) {
            // domainRange changes only when all four fields parse. updateXYInfo then moves the
            // boundary-line ends.
            domainRange[0] = xMinField.getDoubleVal();
            domainRange[1] = xMaxField.getDoubleVal();
            domainRange[2] = yMinField.getDoubleVal();
            domainRange[3] = yMaxField.getDoubleVal();
            updateXYInfo();
        }   // end if(noProblem == true)
        /*
         * Return noProblems to determine if the data can be fixed wrt the x and
         *   y fields.
         */
        return noProblems;
    }   // end isXYInfoGood method


    /**
     * Sets the grapher's range to the current domain and stretches the boundary lines across it.
     * Their fixed coordinates stay as initialized: the bottom line at y = 0, the top line at y =
     * pi, and the left line at x = 0.
     */
    private void updateXYInfo() {
        grapher.setXMin(domainRange[0]);
        grapher.setXMax(domainRange[1]);
        grapher.setYMin(domainRange[2]);
        grapher.setYMax(domainRange[3]);
        topLineDataX[0] = domainRange[0];
        topLineDataX[1] = domainRange[1];
        bottomLineDataX[0] = domainRange[0];
        bottomLineDataX[1] = domainRange[1];
        leftLineDataY[0] = domainRange[2];
        leftLineDataY[1] = domainRange[3];
    }   // end updateXYInfo method


    /**
     * createFlowData method - determines the flow contours data using the
     *   BranchCutContours2D method createContours.
     *
     * @see BranchCutContours2D#createContours
     */
    private void createFlowData() {
        flowContours.createContours(); // create the flow contours
        // Shows the largest jump that flowContours recorded during createContours.
        jumpLabel.setDoubleText(flowContours.maxJump);
        flowLinesPlot.setDataX(flowContours.getDataX());
        flowLinesPlot.setDataY(flowContours.getDataY());
        flowLinesPlot.setNumPoints(flowContours.getNumDataPoints());
    }   // end createFlowData method


    /**
     * createEquipotentialData - this method creates the equipotential contour
     *   data by calling the BranchCutContours2D method createContours.
     *
     * @see BranchCutContours2D#createContours
     */
    public void createEquipotentialData() {
        equipotentialContours.createContours(); // create the equipotential contours
        equipotentialLinesPlot.setDataX(equipotentialContours.getDataX());
        equipotentialLinesPlot.setDataY(equipotentialContours.getDataY());
        equipotentialLinesPlot.setNumPoints(equipotentialContours.getNumDataPoints());
    }   // end createEquipotentialData method


    /**
     * Adds a source/sink at the clicked point with strength 1, snapping it onto a region boundary
     * when it falls within boundaryTol and otherwise registering a mirror image.
     */
    private void createSoSink(MouseEvent evt) {
        double locationX = 0.0;
        double locationY = 0.0;
        /**
         * When a source/sink is dropped at a location that has an imaginary
         *   part which is either zero or pi then it must be converted to the
         *   proper value.
         */
        cursorX = grapher.getXVal(evt.getX());
        cursorY = grapher.getYVal(evt.getY());
        // The count is raised before the region switch, so every per-index array below is
        // addressed at numSoSinks - 1. The caller must ensure numSoSinks < maxNumSoSinks
        // beforehand; grapherMouseClicked does. Otherwise index maxNumSoSinks would run past the
        // arrays.
        numSoSinks++; // increase the total number of source/sinks
        flowFunc.setNumSoSinks(numSoSinks);
        equipotentialFunc.setNumSoSinks(numSoSinks);
        /*
         * What is done depends on the region.
         */
        switch (regionChoice.getSelectedIndex()) {
            case FULL_PLANE:    // full plane
                locationX = cursorX;
                locationY = cursorY;
                locationXFields[numSoSinks - 1].setDoubleText(locationX);
                locationYFields[numSoSinks - 1].setDoubleText(locationY);
                break;
            case HALF_PLANE:    // upper half plane
                locationX = cursorX;
                // A click below boundaryTol is snapped onto the real axis and gets no mirror. For
                // example cursorY = 0.15 becomes 0 with no mirror, while 0.25 stays and adds a
                // mirror. A negative cursorY, possible after yMin is edited, is also snapped to 0.
                if (cursorY < boundaryTol) {
                    locationY = 0.0;
                } else {
                    locationY = cursorY;
                    numMirrorSoSinks++; // increase the total number of mirror image source/sinks
                    // Mirror slot k records which source/sink owns the k-th mirror. numSoSinks was
                    // already incremented, so numSoSinks - 1 is the one being created.
                    whichMirrorSoSink[numMirrorSoSinks - 1] = numSoSinks - 1;
                    flowFunc.setNumMirrorSoSinks(numMirrorSoSinks);
                    equipotentialFunc.setNumMirrorSoSinks(numMirrorSoSinks);
                }   // end if(cursorY >= boundaryTol)...else
                locationXFields[numSoSinks - 1].setDoubleText(locationX);
                locationYFields[numSoSinks - 1].setDoubleText(locationY);
                break;
            case QUADRANT:    // quadrant
                /* To figure out which region of the quadrant the point is
                   in, we need to calculate the line connecting (minX,minY) with
                   (maxX,maxY) and compare the result to our desired Y(X).  Note
                   the line is given by y = (maxY-minY)/(maxX-minX)*(x-minX) +
                   minY.
                */
                if (cursorY > (domainRange[3] - domainRange[2]) / (domainRange[1] - domainRange[0]) * (cursorX - domainRange[0]) + domainRange[2]) {
                    // With the default quadrant [0,5] x [0,5] the dividing line is y = x. A click
                    // at (0.1, 3) lies above it and within boundaryTol of the imaginary axis, so x
                    // snaps to 0 and no mirror is added. A click at (3, 0.1) lies below it, so y
                    // snaps to 0 instead. Only the nearer boundary is tested.
                    if (cursorX < boundaryTol) {
                        locationX = 0.0;
                    } else {
                        locationX = cursorX;
                        numMirrorSoSinks++; // increase the total number of mirror image source/sinks
                        whichMirrorSoSink[numMirrorSoSinks - 1] = numSoSinks - 1;
                        flowFunc.setNumMirrorSoSinks(numMirrorSoSinks);
                        equipotentialFunc.setNumMirrorSoSinks(numMirrorSoSinks);
                    }   // end if(cursorX >= boundaryTol)...else...
                    locationY = cursorY;
                } else {
                    locationX = cursorX;
                    if (cursorY < boundaryTol) {
                        locationY = 0.0;
                    } else {
                        locationY = cursorY;
                        numMirrorSoSinks++; // increase the total number of mirror image source/sinks
                        whichMirrorSoSink[numMirrorSoSinks - 1] = numSoSinks - 1;
                        flowFunc.setNumMirrorSoSinks(numMirrorSoSinks);
                        equipotentialFunc.setNumMirrorSoSinks(numMirrorSoSinks);
                    }   // end if(cursorY >= boundaryTol)...else...
                }   // end if(cursorY > (domainRange[3]-domainRange[2])/(domainRange[1]-domainRange[0])*(cursorX-domainRange[0])+domainRange[2])...else
                locationXFields[numSoSinks - 1].setDoubleText(locationX);
                locationYFields[numSoSinks - 1].setDoubleText(locationY);
                break;
            case STRIP:    // strip
                locationX = cursorX;
                // pi/2 splits the strip so that only the nearer of the two boundary lines is
                // tested.
                if (cursorY > Math.PI / 2.0) {
                    // For example cursorY = 3.0 gives pi - 3 of about 0.14, which is below 0.2, so
                    // the point snaps to pi with no mirror.
                    if (Math.PI - cursorY < boundaryTol) {
                        locationY = Math.PI;
                        // The field shows "pi" while its double value is Math.PI itself.
                        // grapherMouseDragged relies on that exact value to keep the point on the
                        // top line.
                        locationYFields[numSoSinks - 1].setText("pi");
                        locationYFields[numSoSinks - 1].setDoubleVal(Math.PI);
                    } else {
                        locationY = cursorY;
                        locationYFields[numSoSinks - 1].setDoubleText(locationY);
                        numMirrorSoSinks++; // increase the total number of mirror image source/sinks
                        whichMirrorSoSink[numMirrorSoSinks - 1] = numSoSinks - 1;
                        flowFunc.setNumMirrorSoSinks(numMirrorSoSinks);
                        equipotentialFunc.setNumMirrorSoSinks(numMirrorSoSinks);
                    }   // end if(_cursorY < boundaryTol)...else...
                } else {
                    if (cursorY < boundaryTol) {
                        locationY = 0.0;
                    } else {
                        locationY = cursorY;
                        numMirrorSoSinks++; // increase the total number of mirror image source/sinks
                        whichMirrorSoSink[numMirrorSoSinks - 1] = numSoSinks - 1;
                        flowFunc.setNumMirrorSoSinks(numMirrorSoSinks);
                        equipotentialFunc.setNumMirrorSoSinks(numMirrorSoSinks);
                    }   // end if(cursorY >= boundaryTol)...else...
                    locationYFields[numSoSinks - 1].setDoubleText(locationY);
                }   // end if(cursorY > Math.PI/2.0)...else...
                locationXFields[numSoSinks - 1].setDoubleText(locationX);
                break;
        }   // end switch(_regionChoice.getSelectedIndex())
        /*
         * No matter where the source/sink was placed set the source/sink strength.
         */
        strengthFields[numSoSinks - 1].setDoubleText(1.0);
        // The slider and the field start at 1.0 to agree with the strength passed to
        // updateSoSinkInfo next.
        strengthSliders[numSoSinks - 1].setDoubleVal(1.0);
        /*
         * Also, set the initial data at the location of the cursor.
         */
        updateSoSinkInfo(numSoSinks - 1, 1.0, locationX, locationY);
        /*
         * Finally, make the corresponding soSinkPanel visible.
         */
        soSinkPanels[numSoSinks - 1].setVisible(true);
        /*
         * If we have one or more source/sinks then allow for their possible
         *   deletion by making visible the remove buttons.
         */
        removeButton.setVisible(true);
        /*
         * If in the strip then check to see if the sum of the source/sinks is
         *   zero, if not automatically add an infinite source/sink.
         */
        if (regionChoice.getSelectedIndex() == STRIP) {
            checkForInfiniteSoSink();
        }   // end if(_regionChoice.getSelectedIndex() == STRIP)
        // Contours are rebuilt only when at least one kind of line is shown. updateTraces always
        // counts in the new marker, and grapherMouseClicked does the plotting.
        if (usingEquipotentialData || usingFlowData) {
            createData();
        }   // end if(usingEquipotentialData || usingFlowData)
        updateTraces(); // update the traces
    }   // end createSoSink


    /**
     * Rebuilds orderTraces from the region's boundary-line count onward and tells the grapher the
     * total. orderTraces[0] and [1] must already hold the region's lines, as set by
     * allocateAllData or regionChoiceActionPerformed. For example a quadrant with both kinds of
     * lines and 2 sources/sinks gives {0, 1, 3, 4, 5, 6} and numTraces = 6.
     */
    private void updateTraces() {
        /*
         * First, update numTraces based on the region.
         */
        switch (regionChoice.getSelectedIndex()) {
            case FULL_PLANE:    // full plane
                numTraces = 0;
                break;
            case HALF_PLANE:    // upper half plane
                numTraces = 1;
                break;
            case QUADRANT:    // quadrant
                numTraces = 2;
                break;
            case STRIP:    // strip
                numTraces = 2;
                break;
        }   // end switch(_regionChoice.getSelectedIndex()
        if (usingEquipotentialData) {
            orderTraces[numTraces] = 3; // place the equipotential lines in the orderTraces array
            numTraces++;
        }   // end if(usingEquipotentialData)
        if (usingFlowData) {
            orderTraces[numTraces] = 4; // place the flow lines in the orderTraces array
            numTraces++;
        }   // end if(usingFlowData)
        for (int i = 0; i <= numSoSinks - 1; i++) {
            orderTraces[numTraces + i] = 5 + i;
        }   // end for(int i=0; i<=numSoSinks-1; i++)  
        // Only markers below numSoSinks are drawn, so removed sources/sinks drop off the plot.
        numTraces += numSoSinks; // update numTraces
        grapher.setNumTraces(numTraces);
    }   // end updateTraces method


    /**
     * Sizes the grapher and moves the range fields, cursor readout, region chooser and axes
     * buttons to follow its edges.
     */
    private void scaleGrapher() {
        int newHeight = 0;
        int topGap = 0;
        switch (regionChoice.getSelectedIndex()) {
            case FULL_PLANE:    // full plane
            case HALF_PLANE:    // upper half plane
            case QUADRANT:    // quadrant
                // The other regions restore the bounds captured in initStuff, which undoes any
                // earlier strip scaling.
                grapher.setBounds(grapherX, grapherY, grapherWidth, grapherHeight);
                /*
                 * Reposition all of the labels.
                 */
                yMaxField.setBounds(yMaxField.getBounds().x, grapherY, yMaxField.getWidth(), yMaxField.getHeight());
                yMinField.setBounds(yMinField.getBounds().x, grapherY + grapherHeight - yMinField.getHeight(), yMinField.getWidth(), yMinField.getHeight());
                xMaxField.setBounds(xMaxField.getBounds().x, grapherY + grapherHeight + 2, xMaxField.getWidth(), xMaxField.getHeight());
                xMinField.setBounds(xMinField.getBounds().x, grapherY + grapherHeight + 2, xMinField.getWidth(), xMinField.getHeight());
                cursorLabel.setBounds(cursorLabel.getBounds().x, grapherY + grapherHeight + 2, cursorLabel.getWidth(), cursorLabel.getHeight());
                cursorLocateLabel.setBounds(cursorLocateLabel.getBounds().x, grapherY + grapherHeight + 2, cursorLocateLabel.getWidth(), cursorLocateLabel.getHeight());
                regionChoice.setBounds(regionChoice.getBounds().x, grapherY - regionChoice.getHeight() - 3, regionChoice.getWidth(), regionChoice.getHeight());
                crossedAxesButton.setBounds(crossedAxesButton.getBounds().x, grapherY - crossedAxesButton.getHeight() - 3, crossedAxesButton.getWidth(), crossedAxesButton.getHeight());
                boxedAxesButton.setBounds(boxedAxesButton.getBounds().x, grapherY - boxedAxesButton.getHeight() - 3, boxedAxesButton.getWidth(), boxedAxesButton.getHeight());
                break;
            // For the strip the grapher height shrinks so one unit in x and one in y cover the
            // same pixels. The ratio multiplies grapherHeight, and the canvas is built 400 by 400
            // in initComponents.
            case STRIP:    // strip
                /*
                 * Reshape grapher so that the x and y axes have the same scale.
                 */
                newHeight = Convert.toRoundedInt((domainRange[3] - domainRange[2]) / (domainRange[1] - domainRange[0]) * Convert.toDouble(grapherHeight));
                // With the default strip [-3,3] x [0,pi]: newHeight = round(pi/6 * 400) = 209 and
                // topGap = (400 - 209)/2 = 95 by integer division. This centers the grapher
                // vertically, and every label below is moved by the same gap.
                topGap = (grapherHeight - newHeight) / 2;
                grapher.setBounds(grapherX, grapherY + topGap, grapherWidth, newHeight);
                /*
                 * Reposition all of the labels.
                 */
                yMaxField.setBounds(yMaxField.getBounds().x, grapherY + topGap, yMaxField.getWidth(), yMaxField.getHeight());
                yMinField.setBounds(yMinField.getBounds().x, grapherY + topGap + newHeight - yMinField.getHeight(), yMinField.getWidth(), yMinField.getHeight());
                xMaxField.setBounds(xMaxField.getBounds().x, grapherY + topGap + newHeight + 2, xMaxField.getWidth(), xMaxField.getHeight());
                xMinField.setBounds(xMinField.getBounds().x, grapherY + topGap + newHeight + 2, xMinField.getWidth(), xMinField.getHeight());
                cursorLabel.setBounds(cursorLabel.getBounds().x, grapherY + topGap + newHeight + 2, cursorLabel.getWidth(), cursorLabel.getHeight());
                cursorLocateLabel.setBounds(cursorLocateLabel.getBounds().x, grapherY + topGap + newHeight + 2, cursorLocateLabel.getWidth(), cursorLocateLabel.getHeight());
                regionChoice.setBounds(regionChoice.getBounds().x, grapherY + topGap - regionChoice.getHeight() - 3, regionChoice.getWidth(), regionChoice.getHeight());
                crossedAxesButton.setBounds(crossedAxesButton.getBounds().x, grapherY + topGap - crossedAxesButton.getHeight() - 3, crossedAxesButton.getWidth(), crossedAxesButton.getHeight());
                boxedAxesButton.setBounds(boxedAxesButton.getBounds().x, grapherY + topGap - boxedAxesButton.getHeight() - 3, boxedAxesButton.getWidth(), boxedAxesButton.getHeight());
                break;
        }   // end switch(_regionChoice.getSelectedIndex())
    }   // end scaleGrapher method


    /**
     * The parameters shadow the cursorX and cursorY fields. A panel is highlighted while the
     * cursor is within locationTolerance (0.1 model units) of its marker, and reset otherwise.
     */
    private void checkSoSinkHighlight(double cursorX, double cursorY) {
        /*
         * If the present cursor location is within the _locationTolerance
         *   of any source/sink panel then highlight that panel.
         */
        for (int i = 0; i <= numSoSinks - 1; i++) {
            // The Euclidean distance is taken in model coordinates, so the pick-up radius in
            // pixels changes with the domain size.
            if (Math.sqrt((cursorX - soSinkDataX[i][0]) * (cursorX - soSinkDataX[i][0]) + (cursorY - soSinkDataY[i][0]) * (cursorY - soSinkDataY[i][0])) < locationTolerance) {
                soSinkPanels[i].setBackground(highlightColor); // highlight the panel
            } else {
                soSinkPanels[i].setBackground(panelBackgroundColor);
            }   // end if(cursorX-soSinkDataX[i][0])^2+(cursorY-soSinkDataY[i][0])^2)<locationTolerance)...else
        }
    }   // end checkSoSinkHighlight method


    /** This method is called from within the init method to initialize the form. */
    private void initComponents() {//GEN-BEGIN:initComponents
        bottomLine = new PlotStuff2D();
        leftLine = new PlotStuff2D();
        topLine = new PlotStuff2D();
        axesButtonGroup = new ButtonGroup();
        flowFuncButtonGroup = new ButtonGroup();
        flowLinesPlot = new ContourPlot2D();
        equipotentialLinesPlot = new ContourPlot2D();
        flowToolPanel = new JPanel();
        grapherPanel = new JPanel();
        yMaxField = new DoubleField();
        yMinField = new DoubleField();
        xMinField = new DoubleField();
        xMaxField = new DoubleField();
        grapher = new ContourGrapher2D();
        cursorLabel = new JLabel();
        cursorLocateLabel = new NumberLabel();
        regionChoice = new JComboBox<>();
        crossedAxesButton = new JRadioButton();
        boxedAxesButton = new JRadioButton();
        soSinksPanel = new JPanel();
        sourceSinkInfoLabel = new JLabel();
        jumpLabel = new NumberLabel();
        funcValLabel = new NumberLabel();
        funcValMinusContourLabel = new NumberLabel();
        settingsPanel = new JPanel();
        settingsTab = new JTabbedPane();
        contourSettingsPanel = new JPanel();
        numYGridPointsLabel = new JLabel();
        maxNumCellDivisionsLabel = new JLabel();
        numXGridPointsField = new IntField();
        numXGridPointsLabel = new JLabel();
        maxNumCellDivisionsField = new IntField();
        numYGridPointsField = new IntField();
        flowFunc1Button = new JRadioButton();
        flowFunc2Button = new JRadioButton();
        testEveryPixelBox = new JCheckBox();
        contourToleranceField = new DoubleField();
        contourToleranceLabel = new JLabel();
        jumpToleranceLabel = new JLabel();
        jumpToleranceField = new DoubleField();
        updateButton = new JButton();
        numPhiSolutionsLabel = new JLabel();
        numEquipotentialLinesField = new IntField();
        numFlowLinesField = new IntField();
        numPsiSolutionsLabel = new JLabel();
        equipotentialBox = new JCheckBox();
        flowBox = new JCheckBox();
        removeButton = new JButton();

        bottomLine.setNumPoints(2);
        bottomLine.setPlotColor(Color.black);
        bottomLine.setPlotSize(2);

        leftLine.setNumPoints(2);
        leftLine.setPlotColor(Color.black);
        leftLine.setPlotSize(2);

        topLine.setNumPoints(2);
        topLine.setPlotColor(Color.black);
        topLine.setPlotSize(2);

        flowLinesPlot.setPlotColor(new Color(0, 102, 51));

        equipotentialLinesPlot.setPlotColor(Color.blue);

        // Null layouts throughout: every widget is placed with absolute setBounds, and
        // scaleGrapher depends on those positions.
        getContentPane().setLayout(null);

        flowToolPanel.setBackground(Color.white);
        flowToolPanel.setLayout(null);

        grapherPanel.setBackground(new Color(204, 204, 204));
        grapherPanel.setBorder(BorderFactory.createEtchedBorder());
        grapherPanel.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                grapherPanelMouseEntered(evt);
            }
        });

        grapherPanel.setLayout(null);

        yMaxField.setText("5");
        yMaxField.setFont(new Font("LucidaSans", Font.PLAIN, 10));
        grapherPanel.add(yMaxField);
        yMaxField.setBounds(5, 25, 40, 16);

        yMinField.setText("-5");
        yMinField.setFont(new Font("LucidaSans", Font.PLAIN, 10));
        grapherPanel.add(yMinField);
        yMinField.setBounds(5, 409, 40, 16);

        xMinField.setText("-5");
        xMinField.setFont(new Font("LucidaSans", Font.PLAIN, 10));
        grapherPanel.add(xMinField);
        xMinField.setBounds(50, 427, 40, 16);

        xMaxField.setText("5");
        xMaxField.setFont(new Font("LucidaSans", Font.PLAIN, 10));
        xMaxField.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                xMaxFieldMouseEntered(evt);
            }
        });

        grapherPanel.add(xMaxField);
        xMaxField.setBounds(410, 427, 40, 16);

        grapher.setXAxisTitle("Re");
        grapher.setXAxisTitleColor(Color.lightGray);
        grapher.setXMax(5.0);
        grapher.setXMin(-5.0);
        grapher.setYAxisTitle("Im");
        grapher.setYAxisTitleColor(Color.lightGray);
        grapher.setYMax(5.0);
        grapher.setYMin(-5.0);
        grapher.setAxesColor(Color.lightGray);
        grapher.setAxesStyle(2);
        grapher.setBottomPad(4);
        grapher.setLeftPad(4);
        grapher.setRightPad(4);
        grapher.setTicLength(3);
        grapher.setTopPad(4);
        grapher.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                grapherMousePressed(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                grapherMouseReleased(evt);
            }
            public void mouseClicked(MouseEvent evt) {
                grapherMouseClicked(evt);
            }
            public void mouseExited(MouseEvent evt) {
                grapherMouseExited(evt);
            }
            public void mouseEntered(MouseEvent evt) {
                grapherMouseEntered(evt);
            }
        });
        grapher.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent evt) {
                grapherMouseMoved(evt);
            }
            public void mouseDragged(MouseEvent evt) {
                grapherMouseDragged(evt);
            }
        });

        grapherPanel.add(grapher);
        // initStuff captures these bounds as the base size for scaleGrapher.
        grapher.setBounds(50, 25, 400, 400);

        cursorLabel.setBackground(new Color(255, 255, 255));
        cursorLabel.setFont(new Font("LucidaSans", Font.BOLD, 11));
        cursorLabel.setText("Cursor:");
        grapherPanel.add(cursorLabel);
        cursorLabel.setBounds(120, 427, 42, 16);

        grapherPanel.add(cursorLocateLabel);
        cursorLocateLabel.setBounds(162, 427, 180, 16);

        regionChoice.setFont(new Font("LucidaSans", Font.PLAIN, 10));
        // The item order must match FULL_PLANE, HALF_PLANE, QUADRANT and STRIP, which are compared
        // with getSelectedIndex().
        regionChoice.setModel(new DefaultComboBoxModel<String>(new String[]{"Full plane", "Half plane", "Quadrant", "Strip"}));
        regionChoice.setVerifyInputWhenFocusTarget(false);
        regionChoice.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                regionChoiceActionPerformed(evt);
            }
        });

        grapherPanel.add(regionChoice);
        regionChoice.setBounds(50, 2, 250, 20);

        crossedAxesButton.setBackground(Color.white);
        axesButtonGroup.add(crossedAxesButton);
        crossedAxesButton.setFont(new Font("LucidaSans", Font.PLAIN, 10));
        crossedAxesButton.setText("Crossed");
        crossedAxesButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        crossedAxesButton.setMargin(new Insets(0, 0, 0, 0));
        crossedAxesButton.setOpaque(false);
        crossedAxesButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                crossedAxesButtonActionPerformed(evt);
            }
        });

        grapherPanel.add(crossedAxesButton);
        crossedAxesButton.setBounds(310, 2, 56, 20);

        boxedAxesButton.setBackground(Color.white);
        axesButtonGroup.add(boxedAxesButton);
        boxedAxesButton.setFont(new Font("LucidaSans", Font.PLAIN, 10));
        boxedAxesButton.setSelected(true);
        boxedAxesButton.setText("Boxed axes");
        boxedAxesButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        boxedAxesButton.setMargin(new Insets(0, 0, 0, 0));
        boxedAxesButton.setOpaque(false);
        boxedAxesButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                boxedAxesButtonActionPerformed(evt);
            }
        });

        grapherPanel.add(boxedAxesButton);
        boxedAxesButton.setBounds(370, 2, 82, 20);

        flowToolPanel.add(grapherPanel);
        grapherPanel.setBounds(0, 0, 455, 450);

        soSinksPanel.setBackground(new Color(204, 204, 204));
        soSinksPanel.setBorder(BorderFactory.createEtchedBorder());
        soSinksPanel.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                soSinksPanelMouseEntered(evt);
            }
        });

        soSinksPanel.setLayout(null);

        sourceSinkInfoLabel.setText("Source/Sink Info");
        sourceSinkInfoLabel.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                sourceSinkInfoLabelMouseEntered(evt);
            }
        });

        soSinksPanel.add(sourceSinkInfoLabel);
        sourceSinkInfoLabel.setBounds(45, 2, 104, 15);

        soSinksPanel.add(jumpLabel);
        jumpLabel.setBounds(30, 540, 100, 16);

        soSinksPanel.add(funcValLabel);
        funcValLabel.setBounds(30, 560, 100, 16);

        soSinksPanel.add(funcValMinusContourLabel);
        funcValMinusContourLabel.setBounds(30, 580, 100, 16);

        flowToolPanel.add(soSinksPanel);
        soSinksPanel.setBounds(455, 0, 195, 605);

        settingsPanel.setBackground(new Color(204, 204, 204));
        settingsPanel.setBorder(BorderFactory.createEtchedBorder());
        settingsPanel.setLayout(null);

        settingsTab.setBackground(new Color(204, 204, 204));
        settingsTab.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        settingsTab.setFont(new Font("Lucida Sans", Font.PLAIN, 10));
        contourSettingsPanel.setBackground(new Color(204, 204, 204));
        contourSettingsPanel.setLayout(null);

        numYGridPointsLabel.setFont(new Font("Lucida Sans", Font.PLAIN, 10));
        numYGridPointsLabel.setText("# y grid points");
        contourSettingsPanel.add(numYGridPointsLabel);
        numYGridPointsLabel.setBounds(5, 25, 90, 16);

        maxNumCellDivisionsLabel.setFont(new Font("Lucida Sans", Font.PLAIN, 10));
        maxNumCellDivisionsLabel.setText("max # cell divides");
        contourSettingsPanel.add(maxNumCellDivisionsLabel);
        maxNumCellDivisionsLabel.setBounds(5, 45, 90, 16);

        numXGridPointsField.setText("20");
        numXGridPointsField.setFont(new Font("LucidaSans", Font.PLAIN, 10));
        contourSettingsPanel.add(numXGridPointsField);
        numXGridPointsField.setBounds(108, 5, 40, 16);

        numXGridPointsLabel.setFont(new Font("Lucida Sans", Font.PLAIN, 10));
        numXGridPointsLabel.setText("# x grid points");
        contourSettingsPanel.add(numXGridPointsLabel);
        numXGridPointsLabel.setBounds(5, 5, 90, 16);

        maxNumCellDivisionsField.setText("2");
        maxNumCellDivisionsField.setFont(new Font("LucidaSans", Font.PLAIN, 10));
        contourSettingsPanel.add(maxNumCellDivisionsField);
        maxNumCellDivisionsField.setBounds(108, 45, 40, 16);

        numYGridPointsField.setText("20");
        numYGridPointsField.setFont(new Font("LucidaSans", Font.PLAIN, 10));
        contourSettingsPanel.add(numYGridPointsField);
        numYGridPointsField.setBounds(108, 25, 40, 16);

        flowFuncButtonGroup.add(flowFunc1Button);
        flowFunc1Button.setFont(new Font("Lucida Sans", Font.PLAIN, 10));
        flowFunc1Button.setSelected(true);
        flowFunc1Button.setText("Flow func #1");
        flowFunc1Button.setOpaque(false);
        flowFunc1Button.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                flowFunc1ButtonItemStateChanged(evt);
            }
        });

        contourSettingsPanel.add(flowFunc1Button);
        flowFunc1Button.setBounds(290, 5, 86, 16);

        flowFuncButtonGroup.add(flowFunc2Button);
        flowFunc2Button.setFont(new Font("Lucida Sans", Font.PLAIN, 10));
        flowFunc2Button.setText("Flow func #2");
        flowFunc2Button.setOpaque(false);
        contourSettingsPanel.add(flowFunc2Button);
        flowFunc2Button.setBounds(290, 25, 86, 16);

        testEveryPixelBox.setFont(new Font("Lucida Sans", Font.PLAIN, 10));
        testEveryPixelBox.setText("Test every pixel for contour");
        testEveryPixelBox.setOpaque(false);
        testEveryPixelBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                testEveryPixelBoxItemStateChanged(evt);
            }
        });

        contourSettingsPanel.add(testEveryPixelBox);
        testEveryPixelBox.setBounds(290, 45, 159, 18);

        contourToleranceField.setText("0.001");
        contourSettingsPanel.add(contourToleranceField);
        contourToleranceField.setBounds(225, 5, 50, 16);

        contourToleranceLabel.setFont(new Font("Lucida Sans", Font.PLAIN, 10));
        contourToleranceLabel.setText("contour tol:");
        contourSettingsPanel.add(contourToleranceLabel);
        contourToleranceLabel.setBounds(160, 5, 65, 16);

        jumpToleranceLabel.setFont(new Font("Lucida Sans", Font.PLAIN, 10));
        jumpToleranceLabel.setText("jump tol:");
        contourSettingsPanel.add(jumpToleranceLabel);
        jumpToleranceLabel.setBounds(160, 25, 65, 16);

        jumpToleranceField.setText("6.0");
        contourSettingsPanel.add(jumpToleranceField);
        jumpToleranceField.setBounds(225, 25, 50, 16);

        settingsTab.addTab("Contour Settings", contourSettingsPanel);

        settingsPanel.add(settingsTab);
        settingsTab.setBounds(0, 63, 453, 90);

        updateButton.setFont(new Font("Lucida Sans", Font.BOLD, 10));
        updateButton.setText("Update");
        updateButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                updateButtonMouseClicked(evt);
            }
        });

        settingsPanel.add(updateButton);
        updateButton.setBounds(200, 25, 80, 15);

        numPhiSolutionsLabel.setFont(new Font("Lucida Sans", Font.PLAIN, 10));
        numPhiSolutionsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        numPhiSolutionsLabel.setText("Number equipotential lines:");
        settingsPanel.add(numPhiSolutionsLabel);
        numPhiSolutionsLabel.setBounds(5, 5, 135, 15);

        numEquipotentialLinesField.setText("16");
        numEquipotentialLinesField.setFont(new Font("LucidaSans", Font.PLAIN, 10));
        settingsPanel.add(numEquipotentialLinesField);
        numEquipotentialLinesField.setBounds(140, 5, 50, 15);

        numFlowLinesField.setText("16");
        numFlowLinesField.setFont(new Font("LucidaSans", Font.PLAIN, 10));
        settingsPanel.add(numFlowLinesField);
        numFlowLinesField.setBounds(140, 25, 50, 15);

        numPsiSolutionsLabel.setFont(new Font("Lucida Sans", Font.PLAIN, 10));
        numPsiSolutionsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        numPsiSolutionsLabel.setText("Number flow lines:");
        settingsPanel.add(numPsiSolutionsLabel);
        numPsiSolutionsLabel.setBounds(5, 25, 135, 15);

        equipotentialBox.setBackground(Color.white);
        equipotentialBox.setFont(new Font("LucidaSans", Font.BOLD, 11));
        equipotentialBox.setText("Equipotential lines");
        equipotentialBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        equipotentialBox.setMargin(new Insets(0, 0, 0, 0));
        equipotentialBox.setOpaque(false);
        equipotentialBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                equipotentialBoxItemStateChanged(evt);
            }
        });

        settingsPanel.add(equipotentialBox);
        equipotentialBox.setBounds(200, 5, 122, 15);

        flowBox.setBackground(Color.white);
        flowBox.setFont(new Font("LucidaSans", Font.BOLD, 11));
        flowBox.setSelected(true);
        flowBox.setText("Flow lines");
        flowBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        flowBox.setMargin(new Insets(0, 0, 0, 0));
        flowBox.setOpaque(false);
        flowBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                flowBoxItemStateChanged(evt);
            }
        });

        settingsPanel.add(flowBox);
        flowBox.setBounds(375, 5, 75, 15);

        removeButton.setFont(new Font("Lucida Sans", Font.BOLD, 10));
        removeButton.setText("Remove last source/sink");
        removeButton.setMargin(new Insets(2, 2, 2, 2));
        removeButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                removeButtonMouseClicked(evt);
            }
            public void mouseEntered(MouseEvent evt) {
                removeButtonMouseEntered(evt);
            }
        });

        settingsPanel.add(removeButton);
        removeButton.setBounds(285, 25, 165, 15);

        flowToolPanel.add(settingsPanel);
        settingsPanel.setBounds(0, 450, 455, 155);

        getContentPane().add(flowToolPanel);
        flowToolPanel.setBounds(0, 0, 650, 605);

    }//GEN-END:initComponents

    /**
     * Both axes buttons share this logic. Style 1 is crossed and style 2 is boxed, matching the
     * initial setAxesStyle(2) with boxed selected.
     */
    private void boxedAxesButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_boxedAxesButtonActionPerformed
        if (crossedAxesButton.isSelected()) {
            grapher.setAxesStyle(1);
        } else {
            grapher.setAxesStyle(2);
        }   // end if(crossedAxesButton.isSelected())...else
        grapher.plotData();
    }   // end boxedAxesButtonActionPerformed method

    private void crossedAxesButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_crossedAxesButtonActionPerformed
        if (crossedAxesButton.isSelected()) {
            grapher.setAxesStyle(1);
        } else {
            grapher.setAxesStyle(2);
        }   // end if(crossedAxesButton.isSelected())...else
        grapher.plotData();
    }   // end crossedAxesButtonActionPerformed method

    private void sourceSinkInfoLabelMouseEntered(MouseEvent evt) {//GEN-FIRST:event_sourceSinkInfoLabelMouseEntered
        turnOffSoSinkData();    // turn off the source/sink data
    }   // end sourceSinkInfoLabelMouseEntered method

    private void xMaxFieldMouseEntered(MouseEvent evt) {//GEN-FIRST:event_xMaxFieldMouseEntered
        turnOffSoSinkData();    // turn off the source/sink data
    }   // end xMaxFieldMouseEntered method

    private void removeButtonMouseEntered(MouseEvent evt) {//GEN-FIRST:event_removeButtonMouseEntered
        turnOffSoSinkData();    // turn off the source/sink data
    }   // end removeButtonMouseEntered method

    private void grapherPanelMouseEntered(MouseEvent evt) {//GEN-FIRST:event_grapherPanelMouseEntered
        turnOffSoSinkData();    // turn off the source/sink data
    }   // end grapherPanelMouseEntered method

    private void soSinksPanelMouseEntered(MouseEvent evt) {//GEN-FIRST:event_soSinksPanelMouseEntered
        turnOffSoSinkData();    // turn off the source/sink data
    }   // end soSinksPanelMouseEntered method

    private void grapherMouseDragged(MouseEvent evt) {//GEN-FIRST:event_grapherMouseDragged
        double locationX = 0.0;
        double locationY = 0.0;
        // Dragging does nothing unless grapherMousePressed picked up a source/sink within
        // locationTolerance.
        if (isPointLocated) {    // a source/sink has previously been picked up

            locationX = grapher.getXVal(evt.getX());
            locationY = grapher.getYVal(evt.getY());
            cursorLocateLabel.setCursorLocation(locationX, locationY);

            switch (regionChoice.getSelectedIndex()) {
                case FULL_PLANE:
                    locationXFields[whichPoint].setDoubleText(locationX);
                    locationYFields[whichPoint].setDoubleText(locationY);
                    break;
                case HALF_PLANE:
                    // A source/sink whose y field reads exactly 0 stays on the real axis and
                    // slides horizontally. Dragging never changes whether it has a mirror; that
                    // was fixed when it was created.
                    if (locationYFields[whichPoint].getDoubleVal() == 0.0) {
                        locationY = 0.0;
                    }   // end if(_locationYFields[_whichPoint].getDoubleVal() == 0.0)
                    locationXFields[whichPoint].setDoubleText(locationX);
                    locationYFields[whichPoint].setDoubleText(locationY);
                    break;
                case QUADRANT:    // quadrant
                    // y == 0 is tested first, so a point sitting at the origin slides along the
                    // real axis.
                    if (locationYFields[whichPoint].getDoubleVal() == 0.0) {
                        locationY = 0.0;
                    } else if (locationXFields[whichPoint].getDoubleVal() == 0.0) {
                        locationX = 0.0;
                    }   // end if(_locationYFields[_whichPoint].getDoubleVal() ==0.0)...else
                    locationYFields[whichPoint].setDoubleText(locationY);
                    locationXFields[whichPoint].setDoubleText(locationX);
                    break;
                case STRIP:    // strip   
                    // The exact comparison with Math.PI works because createSoSink stored Math.PI
                    // itself with setDoubleVal.
                    if (locationYFields[whichPoint].getDoubleVal() == 0.0) {
                        locationY = 0.0;
                    } else if (locationYFields[whichPoint].getDoubleVal() == Math.PI) {
                        locationY = Math.PI;
                    }   // end if(_locationYFields[_whichPoint].getDoubleVal() == 0.0)...else
                    locationXFields[whichPoint].setDoubleText(locationX);
                    locationYFields[whichPoint].setDoubleText(locationY);
                    break;
            }   // end switch(_regionChoice.getSelectedIndex())
            // Both functions get the new location and the contours are rebuilt on every drag
            // event.
            updateSoSinkLocation(whichPoint, locationX, locationY);
            createData();   // re-create the contour data
            updateTraces(); // update the traces
            grapher.plotData(); // update the grapher
        }   // end if(isPointLocated)
    }   // end grapherMouseDragged method

    /**
     * Clearing the flag ends the drag. The next press has to find a source/sink again.
     */
    private void grapherMouseReleased(MouseEvent evt) {//GEN-FIRST:event_grapherMouseReleased
        isPointLocated = false; // so that a point can be placed on the grapher
    }   // end grapherMouseReleased method

    private void grapherMousePressed(MouseEvent evt) {//GEN-FIRST:event_grapherMousePressed
        double x = 0.0;
        double y = 0.0;
        /*
         * Pick up the source/sink lying within _locationTolerance of the cursor.
         */
        for (int i = 0; i <= numSoSinks - 1; i++) {
            x = locationXFields[i].getDoubleVal();
            y = locationYFields[i].getDoubleVal();
            // The distance is measured in model units. The loop does not stop at the first match,
            // so when several sources/sinks lie within 0.1 the highest index is picked up.
            if (Math.sqrt((grapher.getXVal(evt.getX()) - x) * (grapher.getXVal(evt.getX()) - x) + (grapher.getYVal(evt.getY()) - y) * (grapher.getYVal(evt.getY()) - y)) < locationTolerance) {
                isPointLocated = true;
                whichPoint = i;
            }   // end if(distance to the source/sink < locationTolerance)
        }   // end for(int i=0; i<=numSoSinks-1; i++)
    }   // end grapherMousePressed method

    private void flowBoxItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_flowBoxItemStateChanged
        if (flowBox.isSelected()) {
            usingFlowData = true;
            // Before the first source/sink is placed only the flag changes; the lines appear with
            // the first click.
            if (contoursHaveBeenGraphed) {
                createFlowData();
                updateTraces();
                grapher.plotData(orderTraces, allData); // update the grapher
            }   // end if(contoursHaveBeenGraphed)
        } else {
            usingFlowData = false;
            if (contoursHaveBeenGraphed) {
                updateTraces();
                grapher.plotData(orderTraces, allData); // update the grapher
            }   // end if(contoursHaveBeenGraphed)
        }   // end if(flowBox.isSelected())...else
    }   // end flowBoxItemStateChanged method

    private void equipotentialBoxItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_equipotentialBoxItemStateChanged
        if (equipotentialBox.isSelected()) {
            usingEquipotentialData = true;
            if (contoursHaveBeenGraphed) {
                createEquipotentialData();
                updateTraces();
                grapher.plotData(orderTraces, allData); // update the grapher
            }   // end if(contoursHaveBeenGraphed)
        } else {
            usingEquipotentialData = false;
            if (contoursHaveBeenGraphed) {
                updateTraces();
                grapher.plotData(orderTraces, allData); // update the grapher
            }   // end if(contoursHaveBeenGraphed)
        }   // end if(equipotentialBox.isSelected())...else
    }   // end equipotentialBoxItemStateChanged method

    private void grapherMouseClicked(MouseEvent evt) {//GEN-FIRST:event_grapherMouseClicked
        /*
         * If the number of source/sinks is less than maxNumSoSinks then continue.
         */
        if (numSoSinks < maxNumSoSinks) {
            // Clicks are ignored once maxNumSoSinks sources/sinks exist.
            createSoSink(evt);
            grapher.plotData(orderTraces, allData); // update the grapher
            // This flag gates recomputation in the checkbox handlers, in the Update button, in
            // testEveryPixel and in the value readout on mouse move.
            contoursHaveBeenGraphed = true;
        }   // end if(numSoSinks < maxNumSoSinks)
    }   // end grapherMouseClicked method

    private void grapherMouseMoved(MouseEvent evt) {//GEN-FIRST:event_grapherMouseMoved
        cursorX = grapher.getXVal(evt.getX());
        cursorY = grapher.getYVal(evt.getY());
        if (contoursHaveBeenGraphed) {
            // Shows the flow function at the cursor and its difference from the first contour
            // constant. This is done only once contours have been created.
            funcValLabel.setDoubleText(flowFunc.f(cursorX, cursorY));
            funcValMinusContourLabel.setDoubleText(flowFunc.f(cursorX, cursorY) - flowContours.getContourConstants(0));
        }   // end if(contoursHaveBeenGraphed)
        cursorLocateLabel.setCursorLocation(cursorX, cursorY);
        checkSoSinkHighlight(cursorX, cursorY);
    }   // end grapherMouseMoved method


    private void grapherMouseExited(MouseEvent evt) {//GEN-FIRST:event_grapherMouseExited
        cursorLocateLabel.setVisible(false);
    }   // end grapherExited

    private void grapherMouseEntered(MouseEvent evt) {//GEN-FIRST:event_grapherMouseEntered
        turnOffSoSinkData();
        cursorLocateLabel.setCursorLocation(grapher.getXVal(evt.getX()), grapher.getYVal(evt.getY()));
        cursorLocateLabel.setVisible(true);
    }   // end grapherEntered method

    private void removeButtonMouseClicked(MouseEvent evt) {//GEN-FIRST:event_removeButtonMouseClicked
        /*
         * I am removing a source/sink from the grapher so that the total
         *   number of source/sinks decreases by one.  Don't forget to set the
         *   number in the objects.
         */
        if (numSoSinks > 0) {
            // Only the last source/sink can be removed, so the per-index arrays stay filled from 0
            // to numSoSinks - 1.
            soSinkPanels[numSoSinks - 1].setVisible(false);
            /*
             * If this was a mirror image source/sink then it must be taken
             *   into account.
             */
            // The last source/sink's mirror, if any, is in the last slot.
            int slot = mirrorSlot(numSoSinks - 1);
            if (slot >= 0) {
                whichMirrorSoSink[slot] = -1;
                /*
                 * Decrement the total number of mirror images.
                 */
                numMirrorSoSinks--;
                flowFunc.setNumMirrorSoSinks(numMirrorSoSinks);
                equipotentialFunc.setNumMirrorSoSinks(numMirrorSoSinks);
            }   // end if(slot >= 0)
            // The mirror count was updated above before the source/sink count drops, and both
            // counts are pushed to both functions.
            numSoSinks--;
            equipotentialFunc.setNumSoSinks(numSoSinks);
            flowFunc.setNumSoSinks(numSoSinks);
            /*
             * If in the strip then check to see if the sum of the source/sinks 
             *   is zero, if not automatically add an infinite source/sink.
             */
            if (regionChoice.getSelectedIndex() == STRIP) {
                checkForInfiniteSoSink();
            }   // end if(_regionChoice.getSelectedIndex() == STRIP)
            if (numSoSinks == 0) {
                removeButton.setVisible(false);
            }   // end if(numSoSinks == 0)
            if (usingEquipotentialData || usingFlowData) {
                createData();
            }   // end if(usingEquipotentialData || usingFlowData)
            // Traces are rebuilt even when no lines are shown, so the removed marker leaves the
            // plot.
            updateTraces();
            grapher.plotData(orderTraces, allData); // update the grapher
        }   // end if(numSoSinks > 0)
    }   // end removeButtonMouseClicked


    private void updateButtonMouseClicked(MouseEvent evt) {//GEN-FIRST:event_updateButtonMouseClicked
        // Evaluation is short-circuit. isXYInfoGood applies the domain first, and if it fails
        // isInputInfoGood is not run. Both apply their settings even when contoursHaveBeenGraphed
        // is false; only the recompute and redraw wait for it.
        if (isXYInfoGood() && isInputInfoGood() && contoursHaveBeenGraphed) {
            createData();
            updateTraces(); // update the traces
            grapher.plotData(orderTraces, allData); // update the grapher plot
        }   // end if(isXYInfoGood() && && isInputInfoGood())
    }   // end updateButtonMouseClicked method


    private void createData() {
        // This reads the checkboxes directly. usingEquipotentialData and usingFlowData are kept
        // equal to them by the item listeners.
        if (equipotentialBox.isSelected()) {
            createEquipotentialData();
        }   // end if(equipotentialBox.isSelected())
        if (flowBox.isSelected()) {
            createFlowData();
        }   // end if(flowBox.isSelected())
    }   // end createData method

    /**
     * Changing the region discards every source/sink, resets the domain to the region's defaults
     * and swaps in that region's function pair.
     */
    private void regionChoiceActionPerformed(ActionEvent evt) {//GEN-FIRST:event_regionChoiceActionPerformed
        /*
         * The region has changed.  Take all appropriate measures.
         */
        numSoSinks = 0;
        // Mirror slots go back to -1 so that no stale owner index matches in the tests elsewhere.
        numMirrorSoSinks = 0;
        for (int i = 0; i <= maxNumSoSinks - 1; i++) {
            whichMirrorSoSink[i] = -1;
        }   // end for(int i=0; i<=maxNumSoSinks-1; i++)
        /*
         * The remove button should be invisible now because there are no
         *   source/sinks.
         */
        removeButton.setVisible(false);
        /*
         * Make all of the panels invisible to indicate there are no source/sinks.
         */
        for (int i = 0; i <= maxNumSoSinks - 1; i++) {
            soSinkPanels[i].setVisible(false);
        }   // end for(int i=0; i<=maxNumSoSinks-1; i++)
        /*
         * Set the functions and the domain range for the new region.
         */
        switch (regionChoice.getSelectedIndex()) {
            case FULL_PLANE:    // full plane
                equipotentialFunc = fullPlaneEquipotentialFunc;
                flowFunc = fullPlaneFlowFunc;
                domainRange[0] = -5.0;
                grapher.setXMin(domainRange[0]);
                xMinField.setText("-5");
                xMinField.setDoubleVal(domainRange[0]);
                domainRange[1] = 5.0;
                grapher.setXMax(domainRange[1]);
                xMaxField.setText("5");
                xMaxField.setDoubleVal(domainRange[1]);
                domainRange[2] = -5.0;
                grapher.setYMin(domainRange[2]);
                yMinField.setText("-5");
                yMinField.setDoubleVal(domainRange[2]);
                domainRange[3] = 5.0;
                grapher.setYMax(domainRange[3]);
                yMaxField.setText("5");
                yMaxField.setDoubleVal(domainRange[3]);
                numTraces = 0;
                grapher.setNumTraces(numTraces);
                break;
            case HALF_PLANE:    // upper half plane
                equipotentialFunc = halfPlaneEquipotentialFunc;
                flowFunc = halfPlaneFlowFunc;
                domainRange[0] = -5.0;  // x has range (-infty,infty)
                grapher.setXMin(domainRange[0]);
                xMinField.setText("-5");
                xMinField.setDoubleVal(domainRange[0]);
                domainRange[1] = 5.0;
                grapher.setXMax(domainRange[1]);
                xMaxField.setText("5");
                xMaxField.setDoubleVal(domainRange[1]);
                domainRange[2] = 0.0;   // y has range (0,infty)
                grapher.setYMin(domainRange[2]);
                yMinField.setText("0");
                yMinField.setDoubleVal(domainRange[2]);
                domainRange[3] = 10.0;
                grapher.setYMax(domainRange[3]);
                yMaxField.setText("10");
                yMaxField.setDoubleVal(domainRange[3]);
                /*
                 * The horizontal line is the only item on the graph.  This should
                 *   be placed on top of all other data such as equipotential
                 *   lines, flow lines, etc.
                 */
                orderTraces[0] = 0;
                numTraces = 1;  // set the number of traces
                grapher.setNumTraces(numTraces);
                break;
            case QUADRANT:    // quadrant
                equipotentialFunc = quarterPlaneEquipotentialFunc;
                flowFunc = quarterPlaneFlowFunc;
                domainRange[0] = 0.0;  // x has range (0,infty)
                grapher.setXMin(domainRange[0]);
                xMinField.setText("0");
                xMinField.setDoubleVal(domainRange[0]);
                domainRange[1] = 5.0;
                grapher.setXMax(domainRange[1]);
                xMaxField.setText("5");
                xMaxField.setDoubleVal(domainRange[1]);
                domainRange[2] = 0.0;   // y has range (0,infty)
                grapher.setYMin(domainRange[2]);
                yMinField.setText("0");
                yMinField.setDoubleVal(domainRange[2]);
                domainRange[3] = 5.0;
                grapher.setYMax(domainRange[3]);
                yMaxField.setText("5");
                yMaxField.setDoubleVal(domainRange[3]);
                orderTraces[0] = 0;
                orderTraces[1] = 1;
                numTraces = 2;
                grapher.setNumTraces(numTraces);
                break;
            case STRIP:    // strip
                equipotentialFunc = stripEquipotentialFunc;
                flowFunc = stripFlowFunc;
                domainRange[0] = -3.0;  // x has range (-infty,infty)
                grapher.setXMin(domainRange[0]);
                xMinField.setText("-3");
                xMinField.setDoubleVal(domainRange[0]);
                domainRange[1] = 3.0;
                grapher.setXMax(domainRange[1]);
                xMaxField.setText("3");
                xMaxField.setDoubleVal(domainRange[1]);
                domainRange[2] = 0.0;   // y has range (0,Math.PI)
                grapher.setYMin(domainRange[2]);
                yMinField.setText("0");
                yMinField.setDoubleVal(domainRange[2]);
                domainRange[3] = Math.PI;
                grapher.setYMax(domainRange[3]);
                yMaxField.setText("pi");
                yMaxField.setDoubleVal(domainRange[3]);
                /*
                 * The horizontal lines are the only items on the graph.  These 
                 *   should be placed on top of all other data such as equipotential
                 *   lines, flow lines, etc.
                 */
                orderTraces[0] = 0;
                // The strip draws the bottom line (slot 0) and the top line (slot 2) but not the
                // left line.
                orderTraces[1] = 2;
                numTraces = 2;  // reset the number of traces
                grapher.setNumTraces(numTraces);
                break;
        }   // end switch(_regionChoice.getSelectedIndex())
        /*
         * Make sure to scale the grapher so that it fits the range [x1,x2] X
         *   [y1,y2].
         */
        scaleGrapher();
        // This runs after domainRange holds the new limits, so the boundary lines span the new
        // domain.
        updateXYInfo();
        /*
         * When the region changes there are no source/sinks present.  Remember to
         *   update the ContourFunc objects.
         */
        equipotentialFunc.setNumSoSinks(0);
        // These function objects may still hold counts from an earlier use of this region, so they
        // are zeroed here.
        flowFunc.setNumSoSinks(0);
        equipotentialFunc.setNumMirrorSoSinks(0);
        flowFunc.setNumMirrorSoSinks(0);
        /*
         * Set the ContourFunc objects.
         */
        equipotentialContours.setContourFunc(equipotentialFunc);
        flowContours.setContourFunc(flowFunc);
        grapher.plotData(); // plot the horizontal line only!!!
        // Cleared so that checkbox and setting changes do not recompute contours until the next
        // click adds a source/sink.
        contoursHaveBeenGraphed = false;
    }   // end regionChoiceActionPerformed method

    /**
     * flowFunc2Button has no listener of its own. Selecting it deselects flowFunc1Button through
     * the ButtonGroup, which fires this handler with isSelected() false.
     */
    private void flowFunc1ButtonItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_flowFunc1ButtonItemStateChanged
        if (flowFunc1Button.isSelected()) {
            fullPlaneFlowFunc.setFuncNum(1);
            fullPlaneEquipotentialFunc.setFuncNum(1);
            halfPlaneFlowFunc.setFuncNum(1);
            halfPlaneEquipotentialFunc.setFuncNum(1);
            quarterPlaneFlowFunc.setFuncNum(1);
            quarterPlaneEquipotentialFunc.setFuncNum(1);
            stripFlowFunc.setFuncNum(1);
            stripEquipotentialFunc.setFuncNum(1);
        } else {
            // Function numbers are used as given: 12 for the full plane and 2 for the other
            // regions.
            fullPlaneFlowFunc.setFuncNum(12);
            fullPlaneEquipotentialFunc.setFuncNum(12);
            halfPlaneFlowFunc.setFuncNum(2);
            halfPlaneEquipotentialFunc.setFuncNum(2);
            quarterPlaneFlowFunc.setFuncNum(2);
            quarterPlaneEquipotentialFunc.setFuncNum(2);
            stripFlowFunc.setFuncNum(2);
            stripEquipotentialFunc.setFuncNum(2);
        }   // end if(flowFunc1Button.isSelected())...else
        // Only the full plane is recomputed at once, and only its flow lines. Other regions pick
        // up the new number at their next recompute.
        if (contoursHaveBeenGraphed && regionChoice.getSelectedIndex() == FULL_PLANE) {
            /*
             * We have changed the flow function in the full plane so re-create
             * the data.
             */
            createFlowData();
            updateTraces();
            grapher.plotData(); // update the graphics
        }   // end if(contoursHaveBeenGraphed && regionChoice.getSelectedIndex() == 0)
    }   // end flowFuncButtonItemStateChanged method

    private void testEveryPixelBoxItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_testEveryPixelBoxItemStateChanged
        if (testEveryPixelBox.isSelected()) {
            flowLinesPlot.setUsingCellCrossings(false);
            equipotentialLinesPlot.setUsingCellCrossings(false);
            flowContours.setUsingCellCrossings(false);
            equipotentialContours.setUsingCellCrossings(false);
            // In every-pixel mode the grid equals the canvas size in pixels. That is 400 by 400 as
            // built, or 400 by 209 in the default strip after scaleGrapher.
            flowContours.setNumXGridPoints(grapher.getWidth());
            flowContours.setNumYGridPoints(grapher.getHeight());
            equipotentialContours.setNumXGridPoints(grapher.getWidth());
            equipotentialContours.setNumYGridPoints(grapher.getHeight());
        } else {
            flowLinesPlot.setUsingCellCrossings(true);
            equipotentialLinesPlot.setUsingCellCrossings(true);
            flowContours.setUsingCellCrossings(true);
            equipotentialContours.setUsingCellCrossings(true);
            // The stored grid sizes return here. isInputInfoGood keeps them current even while
            // every-pixel mode is on.
            flowContours.setNumXGridPoints(numXGridPoints);
            flowContours.setNumYGridPoints(numYGridPoints);
            equipotentialContours.setNumXGridPoints(numXGridPoints);
            equipotentialContours.setNumYGridPoints(numYGridPoints);
        }   // end if(testEveryPixelBox.isSelected())...else
        // Recompute only if something has been graphed; otherwise the new mode applies at the next
        // click.
        if (contoursHaveBeenGraphed) {
            createData();   // create the data
            updateTraces();
            grapher.plotData(orderTraces, allData); // update the grapher plot
        }   // end if(contoursHaveBeenGraphed)
    }   // end testEveryPixelBoxItemStateChanged method
}   // end FlowTool class
