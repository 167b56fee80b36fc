/*
 * Lays out sale or return order lines as character-width tables on a SmartPrint printer, and
 * builds the text lines of the order header. Each print method first calls initEveryGridWidth,
 * which splits the row among the columns named by the first item's key list and stores the widths
 * in fields. It then emits cells row by row (a header, body rows per color or per size, a total
 * row except in printShoesHorizontal, and a page label) and sends the table with DSPrintTable. The
 * key strings decide which columns exist and in what order, matched by substring, so the same
 * if-else chain recurs in sizing, header, body and totals. getTaberHeaderStr stands apart and
 * turns a BluetoothPrinterDto into key：value lines, while printSkcMerge collapses each color into
 * one merged SKU before reusing the vertical layout.
 */
package io.lorrivio.wholesale_helper_universal.client;

import com.fendario.print.SmartPrint;

import io.lorrivio.wholesale_helper_universal.entity.BluetoothPrinterDto;
import io.lorrivio.wholesale_helper_universal.entity.PrintSalesNumDtos;
import io.lorrivio.wholesale_helper_universal.entity.PrintSizeNameDtos;
import io.lorrivio.wholesale_helper_universal.entity.SpuPrinterInfo;
import io.lorrivio.wholesale_helper_universal.utils.StringUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Instances keep the widths of the last layout in fields, so every print method runs
 * initEveryGridWidth as its first step before adding any cell.
 */
public class PrinterOrderTableClient {
    /**
     * Characters per table row: DSTableBegin gets it, full-width cells (size header, item labels,
     * page label) use it, and initEveryGridWidth divides what is left after one character per
     * column border.
     */
    private int tabMaxWidth = 59;//表格最大行宽
    /**
     * Column count: the first item's key count, plus lineMax - 1 when size groups spread the 尺码
     * key over several cells; it is the divisor for baseWidth.
     */
    private int count = 0;//总共列数
    /**
     * 0 开单 1 退货单
     */
    private int orderType = 0;
    //每列宽度
    private int spuCodeWidth = 0;//货号
    /**
     * Each width stays 0 when the first item's key list has no matching key, and
     * initEveryGridWidth relies on that 0 to tell which columns exist when it balances the row.
     */
    private int spuNameWidth = 0;
    private int colorNameWidth = 0;
    private int sizeNameWidth = 0;
    private int saleNumWidth = 0;
    private int preferentialPriceWidth = 0;
    private int preferentialAmountWidth = 0;
    private int brandWidth = 0;
    private int categoryWidth = 0;
    private int suggestPriceWidth = 0;
    private int suggestAmountWidth = 0;

    /**
     * @param orderType 0 开单 1 退货单
     */
    public PrinterOrderTableClient(int orderType) {
        // Only the value 0 is tested, so any other value takes the refund path: refund quantities,
        // and 实退金额 as the settlement column header.
        this.orderType = orderType;
    }

    /**
     * 定义每行的列数
     */
    private int everyCount(List<SpuPrinterInfo> allData) {
        // Counts columns from the first item only, so every item is expected to share its key
        // list; an empty list, or a first item with null or empty keys, gives 0.
        if (allData.size() == 0 || allData.get(0).getTaberKeysList() == null
                || allData.get(0).getTaberKeysList().size() == 0) {
            return 0;
        }

        return allData.get(0).getTaberKeysList().size();
    }

    /**
     * 尺码放横排
     *
     * @param allData  当前页打印数据
     * @param sizeDtos 尺码
     * @param maxLine  当前尺码最大有多少行
     */
    public void printSizeHorizontal(SmartPrint print, List<SpuPrinterInfo> allData, List<PrintSizeNameDtos> sizeDtos, int maxLine) {
        // Widths are sized with one size cell per entry of sizeDtos, matching the per-group loops
        // below that emit one cell per group in body and total rows.
        initEveryGridWidth(allData, sizeDtos.size());
        // The same five setup calls open every table in this class; DSTableBegin receives
        // tabMaxWidth, the budget the widths were just fitted to.
        print.DSScaleCharacters(1, 1);//打印缩放定义
        print.DSSetPageLenOnce(5.5);//打印长度
        print.DSTableBegin(tabMaxWidth);//打印最大行宽
        print.DSSetSpeedMode(1);
        print.DSSetCharSpace(0);
        //计算整个订单总的吊牌金额 和 优惠金额
        BigDecimal suggestTotal = new BigDecimal(0);
        // Both totals start at zero and grow by one color's amounts per body row, so they follow
        // the printed rows rather than any order-level figure.
        BigDecimal preferentialTotal = new BigDecimal(0);

        // The header spans maxLine rows: the first argument is 0 on row 0 and 1 after it, and
        // non-size columns show their label only on row 0, with blanks below.
        int headerStyle = 0;
        for (int i = 0; i < maxLine; i++) {
            if (i > 0) {
                headerStyle = 1;
            }

            // If the first item has no keys, every header row prints nothing; item 0's key list
            // drives the header for the whole page.
            if (allData.get(0).getTaberKeysList() == null || allData.get(0).getTaberKeysList().size() == 0) continue;
            for (int c = 0; c < allData.get(0).getTaberKeysList().size(); c++) {
                String tlab = allData.get(0).getTaberKeysList().get(c);
                // Keys are matched by substring in a fixed order and the first hit wins, so a key
                // holding two of these words lands in the earlier branch; the same order recurs in
                // every chain here.
                if (tlab.contains("货号")) {
                    print.DSAddMultipleCell(headerStyle, 0, spuCodeWidth, 1, 0, i == 0 ? tlab : "");
                } else if (tlab.contains("商品名称")) {
                    print.DSAddMultipleCell(headerStyle, 1, spuNameWidth, 1, 0, i == 0 ? tlab : "");
                } else if (tlab.contains("颜色")) {
                    print.DSAddMultipleCell(headerStyle, 1, colorNameWidth, 1, 0, i == 0 ? tlab : "");
                } else if (tlab.contains("尺码")) {
                    // Header row i takes the i-th name of each size group. For groups [36,37,38]
                    // and [S,M] with maxLine 3, row 0 reads 36 S, row 1 reads 37 M, and row 2
                    // reads 38 and a blank because the second group has no index 2.
                    for (int j = 0; j < sizeDtos.size(); j++) {
                        if (sizeDtos.get(j).getSizeNames() == null || sizeDtos.get(j).getSizeNames().size() == 0) {
                            continue;
                        }
                        if (i == 0) {
                            //这里默认为表头  类似于：36，37，38
                            String jsizeName = sizeDtos.get(j).getSizeNames().get(i);
                            print.DSAddMultipleCell(headerStyle, 1, sizeNameWidth, 1, 0, jsizeName);
                        } else {
                            if ((sizeDtos.get(j).getSizeNames().size()) - 1 < i) {
                                print.DSAddMultipleCell(headerStyle, 1, sizeNameWidth, 1, 0, "");
                            } else {
                                String jsizeName = sizeDtos.get(j).getSizeNames().get(i);
                                print.DSAddMultipleCell(headerStyle, 1, sizeNameWidth, 1, 0, jsizeName);
                            }
                        }
                    }
                } else if (tlab.contains("数量")) {
                    print.DSAddMultipleCell(headerStyle, 1, saleNumWidth, 1, 0, i == 0 ? tlab : "");
                } else if (tlab.contains("单价")) {
                    print.DSAddMultipleCell(headerStyle, 1, preferentialPriceWidth, 1, 0, i == 0 ? tlab : "");
                } else if (tlab.contains("结算金额") || tlab.contains("实退金额")) {
                    // For order types other than 0 the header reads 实退金额 whether the key says 结算金额
                    // or 实退金额.
                    print.DSAddMultipleCell(headerStyle, 1, preferentialAmountWidth, 1, 0, i == 0 ? (orderType == 0 ? tlab : "实退金额") : "");
                } else if (tlab.contains("品牌")) {
                    print.DSAddMultipleCell(headerStyle, 1, brandWidth, 1, 0, i == 0 ? tlab : "");
                } else if (tlab.contains("类目")) {
                    print.DSAddMultipleCell(headerStyle, 1, categoryWidth, 1, 0, i == 0 ? tlab : "");
                } else if (tlab.contains("吊牌价")) {
                    // 吊牌价 switches to the pair 2 and 1 that 吊牌金额 always uses only when it is the
                    // last key; across this class 0 goes to the opening column (货号, or 数量 when
                    // first) and 2 to the closing one.
                    int cellType = 1;
                    int border = 0;
                    if (c == (allData.get(0).getTaberKeysList().size() - 1)) {
                        cellType = 2;
                        border = 1;
                    }
                    print.DSAddMultipleCell(headerStyle, cellType, suggestPriceWidth, 1, border, i == 0 ? tlab : "");
                } else if (tlab.contains("吊牌金额")) {
                    print.DSAddMultipleCell(headerStyle, 2, suggestAmountWidth, 1, 1, i == 0 ? tlab : "");
                }
            }
        }


        // shuliang sums item-level quantities, not the per-color numbers printed in the body; the
        // try block at the end of each item adds to it.
        int shuliang = 0;
        for (int j = 0; j < allData.size(); j++) {
            // Items with no keys or no colors are skipped before the quantity sum, so they add
            // nothing to shuliang or to either amount total.
            if (allData.get(j).getTaberKeysList() == null || allData.get(j).getTaberKeysList().size() == 0) continue;

            // Body cells follow this item's own key list, while the widths and header came from
            // item 0, so the lists must agree for the columns to line up.
            List<String> lst = allData.get(j).getTaberKeysList();
            if (allData.get(j).getSkcList() == null || allData.get(j).getSkcList().size() == 0) continue;

            // One body row per color; 货号, 商品名称, 品牌, 类目 and 吊牌价 repeat the item's values on each of
            // its color rows.
            for (int k = 0; k < allData.get(j).getSkcList().size(); k++) {
                SpuPrinterInfo.SkcPrinterInfo skcPrinterInfo = allData.get(j).getSkcList().get(k);

                for (int i = 0; i < lst.size(); i++) {
                    String tlab = lst.get(i);
                    if (tlab.contains("货号")) {
                        print.DSAddMultipleCell(1, 0, spuCodeWidth, 1, 0, allData.get(j).getSpuCode());
                    } else if (tlab.contains("商品名称")) {
                        print.DSAddMultipleCell(1, 1, spuNameWidth, 1, 0, allData.get(j).getSpuName());
                    } else if (tlab.contains("颜色")) {
                        print.DSAddMultipleCell(1, 1, colorNameWidth, 1, 0, skcPrinterInfo.getColorName());
                    } else if (tlab.contains("尺码")) {
                        // Each size group gets one cell holding the sales number whose sizeOrder
                        // equals the group's; a color with no sales list prints blanks in every
                        // group, and among several matches the last one wins.
                        for (int t = 0; t < sizeDtos.size(); t++) {
                            String salesNum = "";
                            if (skcPrinterInfo.getPrintSalesNumDtos() == null || skcPrinterInfo.getPrintSalesNumDtos().size() == 0) {
                                print.DSAddMultipleCell(1, 1, sizeNameWidth, 1, 0, salesNum);
                                continue;
                            }
                            for (PrintSalesNumDtos printSalesNumDto : skcPrinterInfo.getPrintSalesNumDtos()) {
                                if (sizeDtos.get(t).getSizeOrder().equals(printSalesNumDto.getSizeOrder())) {
                                    salesNum = printSalesNumDto.getSalesNum();
                                }
                            }
                            print.DSAddMultipleCell(1, 1, sizeNameWidth, 1, 0, salesNum);
                        }
                    } else if (tlab.contains("数量")) {
                        // 数量 gets second argument 0 only as the first key, so the row still opens
                        // with a first-column cell when 货号 is absent.
                        int cellType = (i == 0 ? 0 : 1);
                        // Type 0 shows the color's sales quantity, any other type its refund
                        // quantity.
                        print.DSAddMultipleCell(1, cellType, saleNumWidth, 1, 0, (orderType == 0 ? skcPrinterInfo.getSalesNum() : skcPrinterInfo.getRefundNum()));
                    } else if (tlab.contains("单价")) {
                        print.DSAddMultipleCell(1, 1, preferentialPriceWidth, 1, 0, String.valueOf(skcPrinterInfo.getPreferentialPrice().getAmount()));
                    } else if (tlab.contains("结算金额") || tlab.contains("实退金额")) {
                        print.DSAddMultipleCell(1, 1, preferentialAmountWidth, 1, 0, String.valueOf(skcPrinterInfo.getPreferentialAmount().getAmount()));
                    } else if (tlab.contains("品牌")) {
                        print.DSAddMultipleCell(1, 1, brandWidth, 1, 0, allData.get(j).getChildBrandName());
                    } else if (tlab.contains("类目")) {
                        print.DSAddMultipleCell(1, 1, categoryWidth, 1, 0, allData.get(j).getCatName());
                    } else if (tlab.contains("吊牌价")) {
                        int cellType = 1;
                        int border = 0;
                        if (i == (allData.get(j).getTaberKeysList().size() - 1)) {
                            cellType = 2;
                            border = 1;
                        }

                        print.DSAddMultipleCell(1, cellType, suggestPriceWidth, 1, border, String.valueOf(allData.get(j).getSuggestPrice().getAmount()));
                    } else if (tlab.contains("吊牌金额")) {
                        print.DSAddMultipleCell(1, 2, suggestAmountWidth, 1, 1, String.valueOf(skcPrinterInfo.getSuggestAmount().getAmount()));
                    }
                }
                //统计合计金额
                suggestTotal = suggestTotal.add(new BigDecimal(skcPrinterInfo.getSuggestAmount().getAmount()));
                // The amounts are added after each color's cells and kept exact in BigDecimal
                // until the total row rounds them.
                preferentialTotal = preferentialTotal.add(new BigDecimal(skcPrinterInfo.getPreferentialAmount().getAmount()));

            }

            // A value that StringUtil.isNull rejects counts as 0, and one that Integer.parseInt
            // rejects is logged and left out, so shuliang keeps its value and printing goes on;
            // quantities 12 and 3 give 15.
            try {
                //合并数量
                shuliang = shuliang + Integer.parseInt(orderType == 0 ?
                        (StringUtil.isNull(allData.get(j).getSalesNum()) ? "0" : allData.get(j).getSalesNum()) :
                        (StringUtil.isNull(allData.get(j).getRefundNum()) ? "0" : allData.get(j).getRefundNum())
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //打印合计
        for (int i = 0; allData.get(0).getTaberKeysList() != null && i < allData.get(0).getTaberKeysList().size(); i++) {
            // Total row: the fifth argument is 2 on each cell except the closing one, which keeps
            // 1; 货号 carries 合计, 数量 the quantity sum and the two amount columns their totals, so
            // without a 货号 key no 合计 label prints.
            String tlab = allData.get(0).getTaberKeysList().get(i);
            if (tlab.contains("货号")) {
                print.DSAddMultipleCell(1, 0, spuCodeWidth, 1, 2, "合计");
            } else if (tlab.contains("商品名称")) {
                print.DSAddMultipleCell(1, 1, spuNameWidth, 1, 2, "");
            } else if (tlab.contains("颜色")) {
                print.DSAddMultipleCell(1, 1, colorNameWidth, 1, 2, "");
            } else if (tlab.contains("尺码")) {
                // One blank per size group keeps the total row as wide as the header and body.
                for (int t = 0; t < sizeDtos.size(); t++) {
                    print.DSAddMultipleCell(1, 1, sizeNameWidth, 1, 2, "");
                }
            } else if (tlab.contains("数量")) {
                print.DSAddMultipleCell(1, 1, saleNumWidth, 1, 2, String.valueOf(shuliang));
            } else if (tlab.contains("单价")) {
                print.DSAddMultipleCell(1, 1, preferentialPriceWidth, 1, 2, "");
            } else if (tlab.contains("结算金额") || tlab.contains("实退金额")) {
                // setScale(2, ROUND_HALF_UP) rounds to two places, so 12.345 prints as 12.35 and a
                // zero sum as 0.00; at scale 2 toEngineeringString gives the plain form.
                print.DSAddMultipleCell(1, 1, preferentialAmountWidth, 1, 2, preferentialTotal.setScale(2, BigDecimal.ROUND_HALF_UP).toEngineeringString());
            } else if (tlab.contains("品牌")) {
                print.DSAddMultipleCell(1, 1, brandWidth, 1, 2, "");
            } else if (tlab.contains("类目")) {
                print.DSAddMultipleCell(1, 1, categoryWidth, 1, 2, "");
            } else if (tlab.contains("吊牌价")) {
                int cellType = 1;
                // In the total row 吊牌价 normally carries the total-row value 2 and takes 1 only
                // when it closes the row.
                int border = 2;
                if (i == (allData.get(0).getTaberKeysList().size() - 1)) {
                    cellType = 2;
                    border = 1;
                }
                print.DSAddMultipleCell(1, cellType, suggestPriceWidth, 1, border, "");
            } else if (tlab.contains("吊牌金额")) {
                print.DSAddMultipleCell(1, 2, suggestAmountWidth, 1, 1, suggestTotal.setScale(2, BigDecimal.ROUND_HALF_UP).toEngineeringString());
            }
        }


        //页码
        print.DSAddMultipleCell(2, 0, tabMaxWidth, 1, 3, "1 / 1");
        // Sends everything added since DSTableBegin; the last row is a full-width page label with
        // fifth argument 3 and the fixed text 1 / 1.
        print.DSPrintTable();
    }

    /**
     * 规格竖排
     */
    public void printSizeVertical(SmartPrint print, List<SpuPrinterInfo> allData) {
        // lineMax 0 gives the 尺码 key a single column, since each body row here is one SKU with its
        // own size name.
        initEveryGridWidth(allData, 0);
        print.DSScaleCharacters(1, 1);//打印缩放定义
        print.DSSetPageLenOnce(5.5);//打印长度
        print.DSTableBegin(tabMaxWidth);//打印最大行宽
        print.DSSetSpeedMode(1);
        print.DSSetCharSpace(0);
        //计算整个订单总的吊牌金额 和 优惠金额
        BigDecimal suggestTotal = new BigDecimal(0);
        // Here the totals sum SKU amounts, one per printed row.
        BigDecimal preferentialTotal = new BigDecimal(0);

        //合并数量
        int shuliang = 0;
        for (int i = 0; i < allData.size(); i++) {
            // Items without keys print nothing and add nothing to shuliang; if this is item 0 the
            // header is lost too, because it is emitted only while i is 0.
            if (allData.get(i).getTaberKeysList() == null || allData.get(i).getTaberKeysList().size() == 0) continue;

            // Header cells come from item 0's keys with first argument 0, while body and total
            // rows pass 1.
            if (i == 0) {
                for (int j = 0; j < allData.get(i).getTaberKeysList().size(); j++) {
                    String tlab = allData.get(i).getTaberKeysList().get(j);
                    if (tlab.contains("货号")) {
                        print.DSAddMultipleCell(0, 0, spuCodeWidth, 1, 0, tlab);
                    } else if (tlab.contains("商品名称")) {
                        print.DSAddMultipleCell(0, 1, spuNameWidth, 1, 0, tlab);
                    } else if (tlab.contains("颜色")) {
                        print.DSAddMultipleCell(0, 1, colorNameWidth, 1, 0, tlab);
                    } else if (tlab.contains("尺码")) {
                        print.DSAddMultipleCell(0, 1, sizeNameWidth, 1, 0, tlab);
                    } else if (tlab.contains("数量")) {
                        print.DSAddMultipleCell(0, 1, saleNumWidth, 1, 0, tlab);
                    } else if (tlab.contains("单价")) {
                        print.DSAddMultipleCell(0, 1, preferentialPriceWidth, 1, 0, tlab);
                    } else if (tlab.contains("结算金额") || tlab.contains("实退金额")) {
                        print.DSAddMultipleCell(0, 1, preferentialAmountWidth, 1, 0, (orderType == 0 ? tlab : "实退金额"));
                    } else if (tlab.contains("品牌")) {
                        print.DSAddMultipleCell(0, 1, brandWidth, 1, 0, tlab);
                    } else if (tlab.contains("类目")) {
                        print.DSAddMultipleCell(0, 1, categoryWidth, 1, 0, tlab);
                    } else if (tlab.contains("吊牌价")) {
                        int cellType = 1;
                        int border = 0;
                        if (j == (allData.get(i).getTaberKeysList().size() - 1)) {
                            cellType = 2;
                            border = 1;
                        }
                        print.DSAddMultipleCell(0, cellType, suggestPriceWidth, 1, border, tlab);
                    } else if (tlab.contains("吊牌金额")) {
                        print.DSAddMultipleCell(0, 2, suggestAmountWidth, 1, 1, tlab);
                    }
                }
            }

            // Unlike the size-horizontal layout, an item with keys but no colors still reaches the
            // quantity sum below.
            if (allData.get(i).getSkcList() != null && allData.get(i).getSkcList().size() != 0) {
                for (SpuPrinterInfo.SkcPrinterInfo sk : allData.get(i).getSkcList()) {

                    // Colors with no SKUs produce no rows and add nothing to the amount totals.
                    if (sk.getSkuList() == null || sk.getSkuList().size() == 0) continue;

                    // One body row per SKU: 货号 shows the SKU code, 尺码 the SKU's size name and the
                    // amounts come from the SKU, while name, brand, category and tag price repeat
                    // the item's values.
                    for (SpuPrinterInfo.SkuPrinterInfo sku : sk.getSkuList()) {
                        for (int j = 0; j < allData.get(i).getTaberKeysList().size(); j++) {
                            String tlab = allData.get(i).getTaberKeysList().get(j);
                            if (tlab.contains("货号")) {
                                print.DSAddMultipleCell(1, 0, spuCodeWidth, 1, 0, sku.getSkuCode());
                            } else if (tlab.contains("商品名称")) {
                                print.DSAddMultipleCell(1, 1, spuNameWidth, 1, 0, allData.get(i).getSpuName());
                            } else if (tlab.contains("颜色")) {
                                print.DSAddMultipleCell(1, 1, colorNameWidth, 1, 0, sk.getColorName());
                            } else if (tlab.contains("尺码")) {
                                print.DSAddMultipleCell(1, 1, sizeNameWidth, 1, 0, sku.getSizeName());
                            } else if (tlab.contains("数量")) {
                                // Type 0 prints the SKU's sales number, other types its refund
                                // number, passed through as given.
                                print.DSAddMultipleCell(1, 1, saleNumWidth, 1, 0, (orderType == 0 ? sku.getSalesNum() : sku.getRefundNum()));
                            } else if (tlab.contains("单价")) {
                                print.DSAddMultipleCell(1, 1, preferentialPriceWidth, 1, 0, String.valueOf(sku.getPreferentialPrice().getAmount()));
                            } else if (tlab.contains("结算金额") || tlab.contains("实退金额")) {
                                print.DSAddMultipleCell(1, 1, preferentialAmountWidth, 1, 0, String.valueOf(sku.getPreferentialAmount().getAmount()));
                            } else if (tlab.contains("品牌")) {
                                print.DSAddMultipleCell(1, 1, brandWidth, 1, 0, allData.get(i).getChildBrandName());
                            } else if (tlab.contains("类目")) {
                                print.DSAddMultipleCell(1, 1, categoryWidth, 1, 0, allData.get(i).getCatName());
                            } else if (tlab.contains("吊牌价")) {
                                int cellType = 1;
                                int border = 0;
                                if (j == (allData.get(i).getTaberKeysList().size() - 1)) {
                                    cellType = 2;
                                    border = 1;
                                }
                                print.DSAddMultipleCell(1, cellType, suggestPriceWidth, 1, border, String.valueOf(allData.get(i).getSuggestPrice().getAmount()));
                            } else if (tlab.contains("吊牌金额")) {
                                print.DSAddMultipleCell(1, 2, suggestAmountWidth, 1, 1, String.valueOf(sku.getSuggestAmount().getAmount()));
                            }
                        }
                        //统计合计金额
                        suggestTotal = suggestTotal.add(new BigDecimal(sku.getSuggestAmount().getAmount()));
                        preferentialTotal = preferentialTotal.add(new BigDecimal(sku.getPreferentialAmount().getAmount()));
                    }

                }
            }

            // Same quantity rule as the horizontal layout: a value StringUtil.isNull rejects
            // counts 0, and unparsable values are logged and left out.
            try {
                //合并数量
                shuliang = shuliang + Integer.parseInt(orderType == 0 ?
                        (StringUtil.isNull(allData.get(i).getSalesNum()) ? "0" : allData.get(i).getSalesNum()) :
                        (StringUtil.isNull(allData.get(i).getRefundNum()) ? "0" : allData.get(i).getRefundNum())
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //打印合计
        for (int i = 0; allData.get(0).getTaberKeysList() != null && i < allData.get(0).getTaberKeysList().size(); i++) {
            // The total row mirrors the body columns with a single blank 尺码 cell.
            String tlab = allData.get(0).getTaberKeysList().get(i);
            if (tlab.contains("货号")) {
                print.DSAddMultipleCell(1, 0, spuCodeWidth, 1, 2, "合计");
            } else if (tlab.contains("商品名称")) {
                print.DSAddMultipleCell(1, 1, spuNameWidth, 1, 2, "");
            } else if (tlab.contains("颜色")) {
                print.DSAddMultipleCell(1, 1, colorNameWidth, 1, 2, "");
            } else if (tlab.contains("尺码")) {
                print.DSAddMultipleCell(1, 1, sizeNameWidth, 1, 2, "");
            } else if (tlab.contains("数量")) {
                print.DSAddMultipleCell(1, 1, saleNumWidth, 1, 2, String.valueOf(shuliang));
            } else if (tlab.contains("单价")) {
                print.DSAddMultipleCell(1, 1, preferentialPriceWidth, 1, 2, "");
            } else if (tlab.contains("结算金额") || tlab.contains("实退金额")) {
                print.DSAddMultipleCell(1, 1, preferentialAmountWidth, 1, 2, preferentialTotal.setScale(2, BigDecimal.ROUND_HALF_UP).toEngineeringString());
            } else if (tlab.contains("品牌")) {
                print.DSAddMultipleCell(1, 1, brandWidth, 1, 2, "");
            } else if (tlab.contains("类目")) {
                print.DSAddMultipleCell(1, 1, categoryWidth, 1, 2, "");
            } else if (tlab.contains("吊牌价")) {
                int cellType = 1;
                int border = 2;
                if (i == (allData.get(0).getTaberKeysList().size() - 1)) {
                    cellType = 2;
                    border = 1;
                }
                print.DSAddMultipleCell(1, cellType, suggestPriceWidth, 1, border, "");
            } else if (tlab.contains("吊牌金额")) {
                print.DSAddMultipleCell(1, 2, suggestAmountWidth, 1, 1, suggestTotal.setScale(2, BigDecimal.ROUND_HALF_UP).toEngineeringString());
            }
        }


        //页码
        print.DSAddMultipleCell(2, 0, tabMaxWidth, 1, 3, "1 / 1");
        // Same fixed page label and print call as the other layouts.
        print.DSPrintTable();
    }

    /**
     * 鞋新需求
     *
     * @param lstSize 尺码 表头
     */
    public void printShoesHorizontal(SmartPrint print, List<SpuPrinterInfo> allData,
                                     List<String> lstSize
    ) {
        // lineMax 0 sizes every key as one column, so each 尺码_ key below gets its own
        // sizeNameWidth cell and count equals the first item's key count.
        initEveryGridWidth(allData, 0);
        print.DSScaleCharacters(1, 1);//打印缩放定义
        print.DSSetPageLenOnce(5.5);//打印长度
        print.DSTableBegin(tabMaxWidth);//打印最大行宽
        print.DSSetSpeedMode(1);
        print.DSSetCharSpace(0);

        // Joins lstSize with single spaces into one line; while sizeHeader still counts as blank
        // by StringUtil.isNull, the next entry replaces it instead of being appended, so
        // ["36","37","38"] becomes 36 37 38.
        String sizeHeader = "";
        if (lstSize != null && lstSize.size() != 0) {
            for (String str : lstSize) {
                if (StringUtil.isNull(sizeHeader)) {
                    sizeHeader = str;
                } else {
                    sizeHeader = sizeHeader + " " + str;
                }
            }
        }

        //表头
        print.DSAddMultipleCell(0, 0, tabMaxWidth, 1, 1, sizeHeader);
        // Each item adds a header row built from its own key list and then one row per color.
        for (int i = 0; i < allData.size(); i++) {

            // Each pass first closes the table built so far with this item's 货号/商品名称 label and
            // prints it, so the label stands above the item's own block. On the first pass the
            // table holds only the size header. The last block closes with the page number.
            print.DSAddMultipleCell(2, 0, tabMaxWidth, 1, 1, allData.get(i).getSpuCode() + "/" + allData.get(i).getSpuName());
            print.DSPrintTable();
            // DSReversePosition(30) follows each DSPrintTable inside the loop, but not the final
            // one after it.
            print.DSReversePosition(30);


            // An item without keys prints only its label row, and its colors are skipped.
            if (allData.get(i).getTaberKeysList() == null || allData.get(i).getTaberKeysList().size() == 0) continue;
            for (int j = 0; j < allData.get(i).getTaberKeysList().size(); j++) {
                String tlab = allData.get(i).getTaberKeysList().get(j);
                if (tlab.contains("颜色")) {
                    print.DSAddMultipleCell(0, 0, colorNameWidth, 1, 0, tlab);
                } else if (tlab.contains("尺码")) {
                    // A 尺码 key carries its size after an underscore, so 尺码_38 shows 38 and
                    // 尺码_INSERTSPACE a blank cell; each 尺码 key must hold an underscore with text
                    // after it, or the [1] index fails.
                    String sizeName = tlab.split("_")[1];
                    int cellType = (j == 0 ? 0 : 1);
                    if (sizeName.equals("INSERTSPACE")) {//那就是空格
                        print.DSAddMultipleCell(0, cellType, sizeNameWidth, 1, 0, "");
                    } else {
                        print.DSAddMultipleCell(0, cellType, sizeNameWidth, 1, 0, tlab.split("_")[1]);
                    }
                } else if (tlab.contains("数量")) {
                    int cellType = (j == 0 ? 0 : 1);
                    print.DSAddMultipleCell(0, cellType, saleNumWidth, 1, 0, tlab);
                } else if (tlab.contains("单价")) {
                    print.DSAddMultipleCell(0, 1, preferentialPriceWidth, 1, 0, tlab);
                } else if (tlab.contains("结算金额") || tlab.contains("实退金额")) {
                    // Order types other than 0 relabel the settlement column as 实退金额 here too.
                    print.DSAddMultipleCell(0, 1, preferentialAmountWidth, 1, 0, orderType == 0 ? tlab : "实退金额");
                } else if (tlab.contains("品牌")) {
                    print.DSAddMultipleCell(0, 1, brandWidth, 1, 0, tlab);
                } else if (tlab.contains("类目")) {
                    print.DSAddMultipleCell(0, 1, categoryWidth, 1, 0, tlab);
                } else if (tlab.contains("吊牌价")) {
                    int cellType = 1;
                    int border = 0;

                    if (j == (allData.get(i).getTaberKeysList().size() - 1)) {
                        cellType = 2;
                        border = 1;
                    }
                    print.DSAddMultipleCell(0, cellType, suggestPriceWidth, 1, border, tlab);
                } else if (tlab.contains("吊牌金额")) {
                    print.DSAddMultipleCell(0, 2, suggestAmountWidth, 1, 1, tlab);
                }
            }

            List<String> lst = allData.get(i).getTaberKeysList();
            if (allData.get(i).getSkcList() == null || allData.get(i).getSkcList().size() == 0) continue;

            // Declared per item, so each block starts with border 0 and only its own last color
            // row changes it.
            int border = 0;
            for (int k = 0; k < allData.get(i).getSkcList().size(); k++) {
                // border is 2 for every cell of an item's last color row, so the fifth argument
                // differs only on the row that closes the block.
                if (k == (allData.get(i).getSkcList().size() - 1)) {
                    //最后一行
                    border = 2;
                }
                SpuPrinterInfo.SkcPrinterInfo skcPrinterInfo = allData.get(i).getSkcList().get(k);
                for (int j = 0; j < lst.size(); j++) {
                    String tlab = lst.get(j);
                    if (tlab.contains("颜色")) {
                        // 颜色 opens each body row with second argument 0, as 货号 does in the other
                        // layouts.
                        print.DSAddMultipleCell(1, 0, colorNameWidth, 1, border, skcPrinterInfo.getColorName());
                    } else if (tlab.contains("尺码")) {

                        int cellType = (j == 0 ? 0 : 1);
                        // The size parsed from the key is matched against SKU size names exactly,
                        // so a column shows the quantity of the SKU whose size name equals that
                        // text.
                        String sizeName = tlab.split("_")[1];
                        if (sizeName.equals("INSERTSPACE")) {//那就是空格
                            print.DSAddMultipleCell(1, cellType, sizeNameWidth, 1, border, "");
                        } else {

                            // A color with no SKUs still gets its blank size cell, so the columns stay aligned.
                            if (skcPrinterInfo.getSkuList() == null || skcPrinterInfo.getSkuList().size() == 0) {
                                print.DSAddMultipleCell(1, 1, sizeNameWidth, 1, border, "");
                                continue;
                            }

                            //同名尺码以最后一个为准
                            String sizeNum = "";
                            // The matched SKU gives its sales number for type 0 and its refund
                            // number otherwise; a size the color lacks stays blank.
                            for (SpuPrinterInfo.SkuPrinterInfo sk : skcPrinterInfo.getSkuList()) {
                                if (tlab.split("_")[1].equals(sk.getSizeName())) {
                                    sizeNum = (orderType == 0 ? sk.getSalesNum() : sk.getRefundNum());
                                }
                            }


                            print.DSAddMultipleCell(1, 1, sizeNameWidth, 1, border, sizeNum);
                        }

                    } else if (tlab.contains("数量")) {
                        int cellType = (j == 0 ? 0 : 1);
                        // 数量 is read from the color as given, not summed from the size cells
                        // beside it.
                        print.DSAddMultipleCell(1, cellType, saleNumWidth, 1, border, (orderType == 0 ? skcPrinterInfo.getSalesNum() : skcPrinterInfo.getRefundNum()));
                    } else if (tlab.contains("单价")) {
                        print.DSAddMultipleCell(1, 1, preferentialPriceWidth, 1, border, String.valueOf(skcPrinterInfo.getPreferentialPrice().getAmount()));
                    } else if (tlab.contains("结算金额") || tlab.contains("实退金额")) {
                        print.DSAddMultipleCell(1, 1, preferentialAmountWidth, 1, border, String.valueOf(skcPrinterInfo.getPreferentialAmount().getAmount()));
                    } else if (tlab.contains("品牌")) {
                        print.DSAddMultipleCell(1, 1, brandWidth, 1, border, allData.get(i).getChildBrandName());
                    } else if (tlab.contains("类目")) {
                        print.DSAddMultipleCell(1, 1, categoryWidth, 1, border, allData.get(i).getCatName());
                    } else if (tlab.contains("吊牌价")) {
                        int cellType = 1;

                        // Only when 吊牌价 is the last key of the last color row does it merge 2 and
                        // switch border to 1, the same pair 吊牌金额 always uses.
                        if (j == (allData.get(i).getTaberKeysList().size() - 1) && k == (allData.get(i).getSkcList().size() - 1)) {
                            cellType = 2;

                            border = 1;//最后一行。
                        }

                        print.DSAddMultipleCell(1, cellType, suggestPriceWidth, 1, border, String.valueOf(allData.get(i).getSuggestPrice().getAmount()));
                    } else if (tlab.contains("吊牌金额")) {
                        print.DSAddMultipleCell(1, 2, suggestAmountWidth, 1, 1, String.valueOf(skcPrinterInfo.getSuggestAmount().getAmount()));
                    }
                }
            }

        }

        //页码
        print.DSAddMultipleCell(2, 0, tabMaxWidth, 1, 3, "1 / 1");
        // Closes the last item's block, which would otherwise stay unsent; this layout adds no
        // total row and sums no amounts.
        print.DSPrintTable();
    }

    /**
     * 初始化要打印内容的每列宽度
     */
    private void initEveryGridWidth(List<SpuPrinterInfo> allData, int lineMax) {
        // Widths return to 0 first, so columns missing from the current key list read as absent in
        // the balancing step instead of keeping sizes from an earlier call.
        spuCodeWidth = 0;//货号
        spuNameWidth = 0;
        colorNameWidth = 0;
        sizeNameWidth = 0;
        saleNumWidth = 0;
        preferentialPriceWidth = 0;
        preferentialAmountWidth = 0;
        brandWidth = 0;
        categoryWidth = 0;
        suggestPriceWidth = 0;
        suggestAmountWidth = 0;

        count = everyCount(allData);

        // With size groups the single 尺码 key becomes lineMax cells, adding lineMax - 1 columns: 9
        // keys and 6 groups give count 14.
        if (lineMax != 0) {
            count = (count + lineMax) - 1;
        }

        // allData must hold at least one item, since get(0) is called. If that item has no keys,
        // every width stays 0.
        if (allData.get(0).getTaberKeysList() == null || allData.get(0).getTaberKeysList().size() == 0) {
            return;
        }
        //minus  为列边框个数 =1 ,1 个 减去后 为字符的剩余个数
        int minus = (allData.get(0).getTaberKeysList().size() - 1);
        // Borders grow the same way: 8 for 9 keys, 13 once 6 groups replace the 尺码 key, which
        // leaves surplus 46 of the 59 characters.
        if (lineMax != 0) {
            minus = (minus + lineMax) - 1;
        }
        int surplus = (tabMaxWidth - minus);//计算后本行还剩下多少字符
        // surplus / count is int division and already truncates: 46 / 14 gives 3 and 51 / 9 gives
        // 5.
        int baseWidth = Math.round(surplus / count);//初不尽的 收尾不平均
        // sm totals the widths handed out so far and is compared with surplus at the end to trim
        // or widen them.
        int sm = 0;//当前打印后的一共多少字符
        for (int i = 0; i < allData.get(0).getTaberKeysList().size(); i++) {
            String str = allData.get(0).getTaberKeysList().get(i);
            // Each key gets baseWidth plus a fixed bonus: 2 for 货号; 1 for 商品名称, 单价, 结算金额, 品牌 and
            // 类目; none for 颜色 and the two tag-price columns.
            if (str.contains("货号")) {
                spuCodeWidth = (baseWidth + 2);
                sm = sm + spuCodeWidth;
            } else if (str.contains("商品名称")) {
                spuNameWidth = (baseWidth + 1);
                sm = sm + spuNameWidth;
            } else if (str.contains("颜色")) {
                colorNameWidth = (baseWidth);
                sm = sm + colorNameWidth;
            } else if (str.contains("尺码")) {

                // Narrow rows give sizes 1 character with more than 4 groups and 2 otherwise;
                // wider rows give half the base. With baseWidth 3 and 6 groups each size cell is 1
                // wide and adds 6 to sm.
                sizeNameWidth = (baseWidth <= 5 ? (lineMax > 4 ? 1 : 2) : (baseWidth / 2));

                // With groups, sm grows by one size cell per group; without, each 尺码 key adds one
                // cell, so the many size keys of the shoe layout each count.
                if (lineMax != 0) {
                    for (int s = 0; s < lineMax; s++) {
                        sm = sm + sizeNameWidth;
                    }
                } else {
                    sm = sm + sizeNameWidth;
                }

            } else if (str.contains("数量")) {
                // 数量 is 2 wide on narrow rows and otherwise half the base, so baseWidth 7 gives 3.
                saleNumWidth = (baseWidth <= 5 ? 2 : (baseWidth / 2));
                sm = sm + saleNumWidth;
            } else if (str.contains("单价")) {
                preferentialPriceWidth = (baseWidth + 1);
                sm = sm + preferentialPriceWidth;
            } else if (str.contains("结算金额") || str.contains("实退金额")) {
                preferentialAmountWidth = (baseWidth + 1);
                sm = sm + preferentialAmountWidth;
            } else if (str.contains("品牌")) {
                brandWidth = (baseWidth + 1);
                sm = sm + brandWidth;
            } else if (str.contains("类目")) {
                categoryWidth = (baseWidth + 1);
                sm = sm + categoryWidth;
            } else if (str.contains("吊牌价")) {
                suggestPriceWidth = baseWidth;
                sm = sm + suggestPriceWidth;
            } else if (str.contains("吊牌金额")) {
                suggestAmountWidth = baseWidth;
                sm = sm + suggestAmountWidth;
            }
        }

        // When the widths overshoot the row, the excess ds is taken back mostly from categoryWidth
        // (类目), or from 单价 when there is no 类目. For example, 10 keys with no sizes gives
        // surplus 50 and baseWidth 5. The widths then sum to 51, so ds is 1 and 类目 drops from 6
        // to 5.
        if (sm > surplus) {
            //那么就是多了几个字符宽
            int ds = sm - surplus;
            // Only one branch runs, so the trim is a single pass chosen by ds; with no 类目 column
            // an overshoot of up to 2 comes off 单价 instead.
            if (ds <= 2 && categoryWidth == 0) {
                preferentialPriceWidth = (preferentialPriceWidth - ds);
            } else if (ds == 1) {
                categoryWidth = (categoryWidth - 1);
            } else if (ds == 2) {
                categoryWidth = (categoryWidth - 2);
            } else if (ds == 3) {
                categoryWidth = (categoryWidth - 1);
                preferentialPriceWidth = (preferentialPriceWidth - 1);

                if (suggestPriceWidth != 0) {
                    suggestPriceWidth = (suggestPriceWidth - 1);
                } else if (suggestAmountWidth != 0) {
                    suggestAmountWidth = (suggestAmountWidth - 1);
                } else {

                    if (preferentialPriceWidth != 0) {
                        preferentialPriceWidth = (preferentialPriceWidth - 1);
                    }

                }
            } else if (ds == 4) {
                // With ds 4, 单价 loses 2 when present, and 2 more come from both tag-price columns
                // when both exist, otherwise from 类目.
                if (preferentialPriceWidth != 0) {
                    preferentialPriceWidth = (preferentialPriceWidth - 2);
                }
                if (suggestAmountWidth != 0 && suggestPriceWidth != 0) {
                    suggestAmountWidth = (suggestAmountWidth - 1);
                    suggestPriceWidth = (suggestPriceWidth - 1);
                } else {
                    categoryWidth = (categoryWidth - 2);
                }

            } else {//超出较多时
                // Larger overshoots first take 2 from 品牌 when present and 2 from 类目.
                if (brandWidth != 0) {
                    brandWidth = (brandWidth - 2);
                }
                categoryWidth = (categoryWidth - 2);


                // With both tag-price columns each gives 1 more; then 类目 covers ds - 4 if that
                // leaves it non-negative, otherwise 类目 gives 2 more while 商品名称 loses 2 and 货号
                // loses ds - 4.
                if (suggestAmountWidth != 0 && suggestPriceWidth != 0) {
                    suggestAmountWidth = (suggestAmountWidth - 1);
                    suggestPriceWidth = (suggestPriceWidth - 1);

                    if (categoryWidth - (ds - 4) >= 0) {
                        categoryWidth = (categoryWidth - (ds - 4));
                    } else {
                        categoryWidth = (categoryWidth - 2);
                        if (spuCodeWidth != 0 && spuNameWidth != 0) {//割掉货号，商品名称
                            spuNameWidth = (spuNameWidth - 2);
                            spuCodeWidth = spuCodeWidth - (ds - 4);
                        } else {
                            categoryWidth = (categoryWidth - (ds - 2));
                        }
                    }

                } else {
                    // Without both tag-price columns, 类目 gives ds - 2 only when it has that much
                    // left; otherwise nothing more is taken.
                    if (categoryWidth - (ds - 2) >= 0) {
                        categoryWidth = (categoryWidth - (ds - 2));
                    }
                }
            }
        } else if (sm < surplus) {//此页 真实的字符宽度  小于 分配的长度 那么扩展尺寸

            //剩余未分配的字符数
            int emptyCount = (surplus - sm);

            // Spare characters go to the first present choice in this order: 货号 with 商品名称, 货号 with
            // 类目, both tag-price columns, one tag-price column, else 类目. For 9 keys, sm 44 against
            // surplus 51 leaves 7, so 货号 gains 3 and 商品名称 gains 4, both ending at 10.
            if (spuCodeWidth != 0 && spuNameWidth != 0) {

                if (emptyCount % 2 == 0) {
                    spuCodeWidth = (spuCodeWidth + (emptyCount / 2));
                    spuNameWidth = (spuNameWidth + (emptyCount / 2));
                } else {
                    if (emptyCount % 2 == 1) {
                        //那么 应该多给第二列名称
                        spuCodeWidth = (spuCodeWidth + (emptyCount / 2));
                        spuNameWidth = (spuNameWidth + (emptyCount / 2));
                        spuNameWidth = (spuNameWidth + 1);
                    }
                }

            } else if (spuCodeWidth != 0 && spuNameWidth == 0) {

                // Without 商品名称, 货号 and 类目 split the rest, with the odd character going to 货号.
                if (emptyCount % 2 == 0) {
                    spuCodeWidth = (spuCodeWidth + (emptyCount / 2));
                    categoryWidth = (categoryWidth + (emptyCount / 2));
                } else {
                    if (emptyCount % 2 == 1) {
                        categoryWidth = (categoryWidth + (emptyCount / 2));
                        spuCodeWidth = (spuCodeWidth + (emptyCount / 2));
                        spuCodeWidth = (spuCodeWidth + 1);
                    }
                }

            } else if (suggestAmountWidth != 0 && suggestPriceWidth != 0) {

                // Up to 5 spare: a single one goes to 吊牌金额; otherwise 吊牌价 gains 1 and 吊牌金额 the
                // rest, so 4 spare makes them +1 and +3.
                if (emptyCount <= 5) {
                    if (emptyCount == 1) {
                        suggestAmountWidth = suggestAmountWidth + 1;
                    } else {
                        suggestPriceWidth = suggestPriceWidth + 1;
                        suggestAmountWidth = suggestAmountWidth + (emptyCount - 1);
                    }


                } else if (emptyCount > 5 && emptyCount < 10) {
                    // 6 to 9 spare: 3 go to 结算金额 and 类目 (1 and 2) or all to 类目, and the rest
                    // splits between the tag-price columns with the odd one to 吊牌价; 8 spare leaves
                    // 5, so 吊牌金额 gains 2 and 吊牌价 3.
                    if (preferentialAmountWidth != 0) {
                        preferentialAmountWidth = preferentialAmountWidth + 1;
                        categoryWidth = categoryWidth + 2;
                    } else {
                        categoryWidth = categoryWidth + 3;
                    }

                    emptyCount = emptyCount - 3;

                    if (emptyCount % 2 == 0) {
                        suggestAmountWidth = (suggestAmountWidth + (emptyCount / 2));
                        suggestPriceWidth = (suggestPriceWidth + (emptyCount / 2));
                    } else {
                        if (emptyCount % 2 == 1) {
                            suggestAmountWidth = (suggestAmountWidth + (emptyCount / 2));
                            suggestPriceWidth = (suggestPriceWidth + (emptyCount / 2));
                            suggestPriceWidth = (suggestPriceWidth + 1);
                        }
                    }

                } else {//不小于10

                    // 10 or more spare: 类目 gains 4 and 结算金额 2, and the remainder splits as above;
                    // 12 spare leaves 6, so each tag-price column gains 3.
                    categoryWidth = categoryWidth + 4;
                    preferentialAmountWidth = preferentialAmountWidth + 2;

                    emptyCount = emptyCount - 4 - 2;

                    if (emptyCount % 2 == 0) {
                        suggestAmountWidth = (suggestAmountWidth + (emptyCount / 2));
                        suggestPriceWidth = (suggestPriceWidth + (emptyCount / 2));
                    } else {
                        if (emptyCount % 2 == 1) {
                            suggestAmountWidth = (suggestAmountWidth + (emptyCount / 2));
                            suggestPriceWidth = (suggestPriceWidth + (emptyCount / 2));
                            suggestPriceWidth = (suggestPriceWidth + 1);
                        }
                    }

                }

            } else if (suggestAmountWidth != 0) {
                // With only 吊牌金额, it gains 1 and 类目 takes the rest; a single spare character goes
                // to 吊牌金额 alone.
                if (emptyCount < 2) {
                    suggestAmountWidth = suggestAmountWidth + 1;
                } else {
                    suggestAmountWidth = suggestAmountWidth + 1;
                    categoryWidth = (categoryWidth + (emptyCount - 1));
                }
            } else if (suggestPriceWidth != 0) {
                // Same rule with only 吊牌价: it gains 1 and 类目 takes anything beyond.
                if (emptyCount < 2) {
                    suggestPriceWidth = suggestPriceWidth + 1;
                } else {
                    suggestPriceWidth = suggestPriceWidth + 1;
                    categoryWidth = (categoryWidth + (emptyCount - 1));
                }
            } else {
                // Otherwise 类目 takes everything, then hands 2 to 结算金额 if it exceeds 7: 类目 5 with 4
                // spare becomes 9, then 7, and 结算金额 gains 2.
                categoryWidth = (categoryWidth + emptyCount);
                if (categoryWidth > 7) {
                    preferentialAmountWidth = preferentialAmountWidth + 2;
                    categoryWidth = (categoryWidth - 2);
                }
            }
        }


    }

    /**
     * 获取表头
     */
    public List<String> getTaberHeaderStr(BluetoothPrinterDto _printerDto) {

        // Only type 0 builds the sale header; every other type builds the return header. Both
        // return key：value lines in the fixed order their checks run.
        if (_printerDto.getType() == 0) {
            //开单的表头
            return getTaberHeaderSaleOrderStrs(_printerDto);
        } else {
            //退货单单的表头
            return getTaberHeaderReturnOrderStrs(_printerDto);
        }

    }

    /**
     * 获取开单的表头数据
     */
    private List<String> getTaberHeaderSaleOrderStrs(BluetoothPrinterDto _printerDto) {
        // A line is added only when StringUtil.isNull rejects its key text, so the DTO's key
        // fields decide which lines appear; null text values print --, while most amounts print 0
        // when null.
        BluetoothPrinterDto.BluetoothPrinterSaleOrderHeaderInfo headerClient = _printerDto.getSaleHeaderItem();

        List<String> tableHeadList = new ArrayList<>();
        String emptyValue = "--";
        if (!StringUtil.isNull(headerClient.getBillCodeKey()))
            tableHeadList.add(headerClient.getBillCodeKey() + "：" + (headerClient.getBillCode() == null ? emptyValue : headerClient.getBillCode()));
        if (!StringUtil.isNull(headerClient.getSalesDateKey())) {
            // The sales date keeps at most its first 10 characters, so a 19-character timestamp is
            // cut to 10.
            String sales_dateStr = headerClient.getSalesDate() == null ? emptyValue : headerClient.getSalesDate().length() > 10 ? headerClient.getSalesDate().substring(0, 10) : headerClient.getSalesDate();
            tableHeadList.add(headerClient.getSalesDateKey() + "：" + sales_dateStr);
        }
        if (!StringUtil.isNull(headerClient.getStorageNameKey()))
            tableHeadList.add(headerClient.getStorageNameKey() + "：" + (headerClient.getStorageName() == null ? emptyValue : headerClient.getStorageName()));
        if (!StringUtil.isNull(headerClient.getSalesNameKey()))
            tableHeadList.add(headerClient.getSalesNameKey() + "：" + (headerClient.getSalesName() == null ? emptyValue : headerClient.getSalesName()));
        if (!StringUtil.isNull(headerClient.getSalesPhoneKey()))
            tableHeadList.add(headerClient.getSalesPhoneKey() + "：" + (headerClient.getSalesPhone() == null ? emptyValue : headerClient.getSalesPhone()));
        if (!StringUtil.isNull(headerClient.getBillStatusKey())) {
            String status = null;
            // Status codes 1 to 5 map to fixed labels; any other code prints 其他.
            switch (headerClient.getBillStatus()) {
                case 1:
                    status = "待收款";
                    break;
                case 2:
                    status = "待出库";
                    break;
                case 3:
                    status = "部分出库";
                    break;
                case 4:
                    status = "全部出库";
                    break;
                case 5:
                    status = "已取消";
                    break;
                default:
                    status = "其他";
                    break;

            }
            tableHeadList.add(headerClient.getBillStatusKey() + "：" + status);
        }

        if (!StringUtil.isNull(headerClient.getSalesAmountKey()))
            tableHeadList.add(headerClient.getSalesAmountKey() + "：" + (headerClient.getSalesAmount() == null ? 0 : headerClient.getSalesAmount().getAmount()));
        if (!StringUtil.isNull(headerClient.getOtherFeeAmountKey()))
            tableHeadList.add(headerClient.getOtherFeeAmountKey() + "：" + (headerClient.getOtherFeeAmount() == null ? 0 : headerClient.getOtherFeeAmount().getAmount()));
        if (!StringUtil.isNull(headerClient.getBillPrefAmountKey()))
            tableHeadList.add(headerClient.getBillPrefAmountKey() + "：" + (headerClient.getBillPrefAmount() == null ? 0 : headerClient.getBillPrefAmount().getAmount()));
        // getSmallAmount is the one amount here that prints -- rather than 0 when null.
        if (!StringUtil.isNull(headerClient.getSmallAmountKey()))
            tableHeadList.add(headerClient.getSmallAmountKey() + "：" + (headerClient.getSmallAmount() == null ? emptyValue : headerClient.getSmallAmount().getAmount()));
        if (!StringUtil.isNull(headerClient.getCustomerNameKey()))
            tableHeadList.add(headerClient.getCustomerNameKey() + "：" + (headerClient.getCustomerName() == null ? emptyValue : headerClient.getCustomerName()));
        if (!StringUtil.isNull(headerClient.getCustomerPhoneKey()))
            tableHeadList.add(headerClient.getCustomerPhoneKey() + "：" + (headerClient.getCustomerPhone() == null ? emptyValue : headerClient.getCustomerPhone()));
        if (!StringUtil.isNull(headerClient.getDeliveryNameKey()))
            tableHeadList.add(headerClient.getDeliveryNameKey() + "：" + (headerClient.getDeliveryName() == null ? emptyValue : headerClient.getDeliveryName()));
        if (!StringUtil.isNull(headerClient.getDeliveryPhoneKey()))
            tableHeadList.add(headerClient.getDeliveryPhoneKey() + "：" + (headerClient.getDeliveryPhone() == null ? emptyValue : headerClient.getDeliveryPhone()));
        if (!StringUtil.isNull(headerClient.getBalanceKey()))
            tableHeadList.add(headerClient.getBalanceKey() + "：" + (headerClient.getBalance() == null ? 0 : headerClient.getBalance().getAmount()));
        if (!StringUtil.isNull(headerClient.getReceivableAmountKey()))
            tableHeadList.add(headerClient.getReceivableAmountKey() + "：" + (headerClient.getReceivableAmount() == null ? 0 : headerClient.getReceivableAmount().getAmount()));
        if (!StringUtil.isNull(headerClient.getReceivedAmountKey()))
            tableHeadList.add(headerClient.getReceivedAmountKey() + "：" + (headerClient.getReceivedAmount() == null ? 0 : headerClient.getReceivedAmount().getAmount()));
        if (!StringUtil.isNull(headerClient.getRemainingBalanceKey()))
            tableHeadList.add(headerClient.getRemainingBalanceKey() + "：" + (headerClient.getRemainingBalance() == null ? 0 : headerClient.getRemainingBalance().getAmount()));
        if (!StringUtil.isNull(headerClient.getDetailAddressKey()))
            tableHeadList.add(headerClient.getDetailAddressKey() + "：" + (headerClient.getDetailAddress() == null ? emptyValue : headerClient.getDetailAddress()));

        if (!StringUtil.isNull(headerClient.getPrintDateKey())) {
            // The print date is the current time when this runs, formatted down to seconds, not a
            // value from the DTO.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            tableHeadList.add(headerClient.getPrintDateKey() + "：" + simpleDateFormat.format(new Date()));
        }

        if (!StringUtil.isNull(headerClient.getRemarkKey()))
            tableHeadList.add(headerClient.getRemarkKey() + "：" + (headerClient.getRemark() == null ? emptyValue : headerClient.getRemark()));
        // The customer notice comes from the DTO itself rather than the sale header, and when
        // present it always ends the list.
        if (!StringUtil.isNull(_printerDto.getCustomerNoteStr()))
            tableHeadList.add("客户须知" + "：" + _printerDto.getCustomerNoteStr());
        return tableHeadList;
    }

    /**
     * 获取退货单的表头数据
     */
    private List<String> getTaberHeaderReturnOrderStrs(BluetoothPrinterDto _printerDto) {
        // The return header prints -- for each null value, amounts included, and shows its dates
        // as given without cutting them.
        BluetoothPrinterDto.BluetoothPrinterOrderReturnHeaderInfo headerClient = _printerDto.getReturnHeaderItem();
        List<String> tableHeadList = new ArrayList<>();
        String emptyValue = "--";
        if (!StringUtil.isNull(headerClient.getBillCodeKey()))
            tableHeadList.add(headerClient.getBillCodeKey() + "：" + (headerClient.getBillCode() == null ? emptyValue : headerClient.getBillCode()));//退货单号
        if (!StringUtil.isNull(headerClient.getRefundDateKey()))
            tableHeadList.add(headerClient.getRefundDateKey() + "：" + (headerClient.getRefundDate() == null ? emptyValue : headerClient.getRefundDate()));//退货日期
        if (!StringUtil.isNull(headerClient.getRefundStorageNameKey()))
            tableHeadList.add(headerClient.getRefundStorageNameKey() + "：" + (headerClient.getRefundStorageName() == null ? emptyValue : headerClient.getRefundStorageName()));//退货仓库
        if (!StringUtil.isNull(headerClient.getRefundNameKey()))
            tableHeadList.add(headerClient.getRefundNameKey() + "：" + (headerClient.getRefundName() == null ? emptyValue : headerClient.getRefundName()));//退货人
        if (!StringUtil.isNull(headerClient.getRefundPhoneKey()))
            tableHeadList.add(headerClient.getRefundPhoneKey() + "：" + (headerClient.getRefundPhone() == null ? emptyValue : headerClient.getRefundPhone()));//退货人电话
        if (!StringUtil.isNull(headerClient.getBillStatusKey())) {
            String status = null;
            // Return statuses use codes 1 to 3; any other code prints 其他.
            switch (headerClient.getBillStatus()) {
                case 1:
                    status = "未入库";
                    break;
                case 2:
                    status = "已入库";
                    break;
                case 3:
                    status = "已取消";
                    break;
                default:
                    status = "其他";
                    break;

            }
            tableHeadList.add(headerClient.getBillStatusKey() + "：" + status);//订单状态
        }
        if (!StringUtil.isNull(headerClient.getRefundAmountKey()))//退货单金额
            tableHeadList.add(headerClient.getRefundAmountKey() + "：" + (headerClient.getRefundAmount() == null ? emptyValue : headerClient.getRefundAmount().getAmount()));

        if (!StringUtil.isNull(headerClient.getBillPrefAmountKey()))//优惠金额
            tableHeadList.add(headerClient.getBillPrefAmountKey() + "：" + (headerClient.getBillPrefAmount() == null ? emptyValue : headerClient.getBillPrefAmount().getAmount()));
        if (!StringUtil.isNull(headerClient.getSmallAmountKey()))//抹零
            tableHeadList.add(headerClient.getSmallAmountKey() + "：" + (headerClient.getSmallAmount() == null ? emptyValue : headerClient.getSmallAmount().getAmount()));
        if (!StringUtil.isNull(headerClient.getRealRefundAmountKey()))
            tableHeadList.add(headerClient.getRealRefundAmountKey() + "：" + (headerClient.getRealRefundAmount() == null ? emptyValue : headerClient.getRealRefundAmount().getAmount()));//应退款金额
        if (!StringUtil.isNull(headerClient.getRefundTypeKey()))//退款方式
        {
            String status = null;

            // Refund types 1 and 2 have labels; other values print 其他.
            switch (headerClient.getRefundType()) {
                case 1:
                    status = "现场退款";
                    break;
                case 2:
                    status = "退到账户";
                    break;
                default:
                    status = "其他";
                    break;

            }
            tableHeadList.add(headerClient.getRefundTypeKey() + "：" + status);
        }

        if (!StringUtil.isNull(headerClient.getStorageNameKey()))//退回仓库：
            tableHeadList.add(headerClient.getStorageNameKey() + "：" + (headerClient.getStorageName() == null ? emptyValue : headerClient.getStorageName()));


        // Unlike the sale header, the print date here is read from the DTO rather than taken from
        // the clock.
        if (!StringUtil.isNull(headerClient.getPrintDateKey()))//打印日期
            tableHeadList.add(headerClient.getPrintDateKey() + "：" + (headerClient.getPrintDate() == null ? emptyValue : headerClient.getPrintDate()));


        if (!StringUtil.isNull(headerClient.getPrinterNameKey()))//打印人
            tableHeadList.add(headerClient.getPrinterNameKey() + "：" + (headerClient.getPrinterName() == null ? emptyValue : headerClient.getPrinterName()));


        if (!StringUtil.isNull(headerClient.getCustomerNameKey()))//客户名称
            tableHeadList.add(headerClient.getCustomerNameKey() + "：" + (headerClient.getCustomerName() == null ? emptyValue : headerClient.getCustomerName()));

        if (!StringUtil.isNull(headerClient.getCustomerPhoneKey()))//客户电话
            tableHeadList.add(headerClient.getCustomerPhoneKey() + "：" + (headerClient.getCustomerPhone() == null ? emptyValue : headerClient.getCustomerPhone()));


        if (!StringUtil.isNull(headerClient.getRemarkKey()))//备注
            tableHeadList.add(headerClient.getRemarkKey() + "：" + (headerClient.getRemark() == null ? emptyValue : headerClient.getRemark()));

        return tableHeadList;
    }


    /**
     * 颜色合并
     */
    public void printSkcMerge(SmartPrint smartPrint, List<SpuPrinterInfo> data) {
        // 每个颜色合并成一行：颜色的各尺码换成一行货号、颜色数量和金额，再按尺码竖排打印（无尺码列，合计相同）
        for (SpuPrinterInfo spu : data) {
            // Items with a null color list are left alone, and the vertical print then emits no
            // rows for them.
            if (spu.getSkcList() == null) continue;
            for (SpuPrinterInfo.SkcPrinterInfo skc : spu.getSkcList()) {
                // SkuPrinterInfo is an inner class, so it is created through the item instance;
                // the merged SKU takes the item code as its code and the color's quantities and
                // amounts, and sets no size name.
                SpuPrinterInfo.SkuPrinterInfo merged = spu.new SkuPrinterInfo();
                merged.setSkuCode(spu.getSpuCode());
                merged.setSalesNum(skc.getSalesNum());
                merged.setRefundNum(skc.getRefundNum());
                merged.setPreferentialPrice(skc.getPreferentialPrice());
                merged.setPreferentialAmount(skc.getPreferentialAmount());
                merged.setSuggestAmount(skc.getSuggestAmount());
                List<SpuPrinterInfo.SkuPrinterInfo> skuList = new ArrayList<>();
                skuList.add(merged);
                // The color's SKU list is replaced in place, so afterwards the caller's data holds
                // only the merged entries, and printing it again in another layout shows them
                // instead of the original sizes.
                skc.setSkuList(skuList);
            }
        }
        // The vertical layout now prints one row per color, and its totals sum the merged amounts,
        // which are the color figures.
        printSizeVertical(smartPrint, data);
    }
}
